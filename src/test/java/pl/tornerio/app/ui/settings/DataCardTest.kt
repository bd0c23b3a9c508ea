/*
 * Tests the backup and import/export page in settings, with each test in its own subclass of
 * DataCardBase. dataPage writes settings, builds the main activity and navigates to the page. pick
 * then answers the document picker that the last clicked button started: it writes a temporary
 * file and sends a RESULT_OK result carrying the file's URI back to the activity. Checks cover the
 * message shown, what the repository holds, and backup log rows reduced to op, status, size and
 * processed count.
 */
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
import pl.tornerio.app.data.model.AppJson
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.Screen

// Each test class runs in a JVM of its own, so the tests stay apart.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
abstract class DataCardBase {
    /**
     * A getter, so it always reads the application of the running test.
     */
    protected val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Set by dataPage. pick needs dataPage to run first, or reading this lateinit property throws.
     */
    private lateinit var activity: MainActivity

    protected fun dataPage(): Screen {
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Screen(activity).waitFor("Cześć, Ala").click("Ustawienia").waitFor("Personalizacja").click("Kopia zapasowa i import/eksport").waitFor("Wczytaj kopię")
    }

    // Answers the picker the last button started with [text] in a file, and gives that file.
    protected fun pick(text: String): File {
        val file = File.createTempFile("kopia", ".json").apply { writeText(text) }
        // The started intent is handed back with the result, so the activity can match the result
        // to the launcher that asked for it.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file
    }

    protected val tsh = ResultEntity("2024-05-01_tsh", "2024-05-01", "tsh", "TSH", 2.0)
    /**
     * Reduces each log row to four fields, so one assertEquals can compare the whole log.
     */
    protected fun log() = runBlocking { app.database.backupLog().all() }.map { listOf(it.op, it.status, it.sizeBytes, it.processed) }

}

class DataCardTest : DataCardBase() {
    @Test
    fun aForeignFileIsRefused() {
        val page = dataPage().click("Wczytaj kopię")
        // JSON without any backup fields is refused with a message on the page.
        pick("""{"hello":1}""")
        page.waitFor("To nie jest kopia Tornerio ani Historii zdrowia z Claude")
    }
}

class DataSaveTest : DataCardBase() {
    @Test
    fun aSavedCopyIsLoggedWithItsSizeAndRowsAndTheSummaryIsReadAgain() {
        runBlocking { app.repository.replaceResults(listOf(tsh), null) }
        val page = dataPage().waitFor("Brak kopii zapasowej").click("Zapisz kopię")
        // When saving, the picked file starts empty and the app writes the copy into it. Its
        // length afterwards must equal the logged size.
        val file = pick("")
        page.waitFor("Zapisano kopię.").waitFor("Kopia jest aktualna")
        // Exactly one log row: a manual export, ok, the file's byte size, and one processed row
        // for the one seeded result.
        assertEquals(listOf(listOf("export_manual", "ok", file.length(), 1)), log())
    }
}

class DataRestoreTest : DataCardBase() {
    @Test
    fun aBackupIsRestoredThroughThePageAfterARestorePoint() {
        val json = runBlocking {
            app.repository.replaceResults(listOf(tsh), null)
            app.repository.updateSettings { it.copy(onboarded = true, name = "Ola") }
            // The export is taken while the one result and the other name are stored. The results
            // are then cleared, so only the restore can bring the result back.
            Backup.export(app.database).also { app.repository.replaceResults(emptyList(), null) }
        }
        val page = dataPage().click("Wczytaj kopię")
        pick(json)
        page.waitFor("Przywróć").click("Przywróć").waitFor("Przywrócono kopię.")
        assertEquals(listOf("tsh"), runBlocking { app.repository.results.first() }.map { it.key })
        // The app keeps a file through Files before importing, which the test name calls a restore
        // point.
        assertTrue(Files.list(app).isNotEmpty())
        // "Razem z ustawieniami" is on: the copy's name replaces the current one.
        assertEquals("Ola", runBlocking { app.repository.settings.first().name })
        // An import row logs no size, and it counts one processed row.
        assertEquals(listOf(listOf("import", "ok", null, 1)), log())
    }
}

class DataRestoreWithoutSettingsTest : DataCardBase() {
    @Test
    fun withoutItsSettingsTheRestOfTheCopyIsRestoredAndTheNameStays() {
        // The copy holds only config entries, with settings and notes encoded as JSON strings and
        // no results.
        val copy = Backup.Parsed(config = mapOf(
            "settings" to AppJson.encodeToString(Settings.serializer(), Settings(onboarded = true, name = "Ola")),
            "notes" to AppJson.encodeToString(NotesCfg.serializer(), NotesCfg(mapOf("tsh" to "rano")))))
        val page = dataPage().click("Wczytaj kopię")
        pick(AppJson.encodeToString(Backup.Parsed.serializer(), copy))
        // tick(1, on = false) switches off the second option before restoring. Afterwards the
        // copy's notes are present, while the name stays the one dataPage stored.
        page.waitFor("Przywróć").tick(1, on = false).click("Przywróć").waitFor("Przywrócono kopię.")
        assertEquals("rano", runBlocking { app.repository.notes.first().items["tsh"] })
        assertEquals("Ala", runBlocking { app.repository.settings.first().name })
    }
}
