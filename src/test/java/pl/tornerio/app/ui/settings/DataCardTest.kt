package pl.tornerio.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.Files
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.ui.Screen

// Each test class runs in a JVM of its own, so the tests stay apart.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
abstract class DataCardBase {
    protected val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var activity: MainActivity

    protected fun dataPage(): Screen {
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Screen(activity).waitFor("Cześć, Ala").click("Ustawienia").waitFor("Personalizacja").click("Kopia zapasowa i import/eksport").waitFor("Wczytaj kopię")
    }

    // Answers the picker the last button started with [text] in a file.
    protected fun pick(text: String) {
        val file = File.createTempFile("kopia", ".json").apply { writeText(text) }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

}

class DataCardTest : DataCardBase() {
    @Test
    fun aForeignFileIsRefused() {
        val page = dataPage().click("Wczytaj kopię")
        pick("""{"hello":1}""")
        page.waitFor("To nie jest kopia Tornerio ani Historii zdrowia z Claude")
    }
}

class DataRestoreTest : DataCardBase() {
    @Test
    fun aBackupIsRestoredThroughThePageAfterARestorePoint() {
        val json = runBlocking {
            app.repository.replaceResults(listOf(ResultEntity("2024-05-01_tsh", "2024-05-01", "tsh", "TSH", 2.0)), null)
            Backup.export(app.database).also { app.repository.replaceResults(emptyList(), null) }
        }
        val page = dataPage().click("Wczytaj kopię")
        pick(json)
        page.waitFor("Przywróć").click("Przywróć").waitFor("Przywrócono kopię.")
        assertEquals(listOf("tsh"), runBlocking { app.repository.results.first() }.map { it.key })
        assertTrue(Files.list(app).isNotEmpty())
    }
}
