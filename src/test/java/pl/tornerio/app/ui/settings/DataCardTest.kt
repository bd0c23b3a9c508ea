package pl.tornerio.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import java.time.LocalDateTime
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DataCardTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var activity: MainActivity

    private fun dataPage(): Screen {
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Screen(activity).waitFor("Cześć, Ala").click("Ustawienia").waitFor("Personalizacja").click("Kopia zapasowa i import/eksport").waitFor("Wczytaj kopię")
    }

    // Answers the picker the last button started with [text] in a file.
    private fun pick(text: String) {
        val file = File.createTempFile("kopia", ".json").apply { writeText(text) }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun aForeignFileIsRefused() {
        dataPage().click("Wczytaj kopię")
        pick("""{"hello":1}""")
        Screen(activity).waitFor("To nie jest kopia Tornerio ani Historii zdrowia z Claude")
    }
}
