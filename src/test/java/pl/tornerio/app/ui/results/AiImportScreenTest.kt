/*
 * Tests the result-import screen in both of its modes, hosted in a bare ComponentActivity with a
 * fixed ParamRegistry. In chat mode, a pasted answer is parsed into a preview of known, new and
 * skipped rows. In CSV mode, a file arrives through the screen's own OpenDocument launcher, which
 * the pick helper answers with a temp file. onSave records the rows in saved, so assertions can
 * compare them. The last test exports the database to CSV through dataCardExportCsv into an
 * in-memory stream, then loads that text back in.
 */
package pl.tornerio.app.ui.results

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.tornerio.app.App
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.MarkersCfg
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.Screen
import pl.tornerio.app.ui.settings.dataCardExportCsv
import pl.tornerio.app.ui.theme.AppTheme
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AiImportScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Holds what onSave last received; it stays null until a save.
     */
    private var saved: List<ResultEntity>? = null
    /**
     * Set by open and read by pick, which needs the activity's shadow to answer the launched
     * intent.
     */
    private lateinit var activity: ComponentActivity

    private fun open(csvMode: Boolean): Screen {
        // The registry uses the app's catalog and holds no results, so every row is checked
        // against the catalog alone.
        val reg = ParamRegistry(app.repository.catalog, Settings(), emptyList(), RangesCfg(), ParamsCfg(), NotesCfg(), MarkersCfg())
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme(false) { AiImportScreen(reg, onBack = {}, onSave = { saved = it }, csvMode = csvMode) } }
        return Screen(activity)
    }

    // Picks the file through the screen's own OpenDocument launcher.
    private fun Screen.pick(text: String): Screen {
        // Writes the text to a temp .csv file whose file Uri is returned as the picked document.
        val f = File.createTempFile("wyniki", ".csv").apply { writeText(text) }
        click("Wybierz plik CSV z telefonu")
        val sa = shadowOf(activity)
        // Answers the intent the click just started with RESULT_OK and the file's Uri, as a system
        // picker would.
        sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        return this
    }

    @Test
    fun chatAnswerPreviewsKnownNewAndBrokenRowsAndSaves() {
        val screen = open(csvMode = false).click("Skopiuj polecenie")
        // The copied prompt is read back from the system clipboard.
        val prompt = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The prompt holds the CSV header and a catalog line for magnez with its unit.
        assertTrue("Year,Month,Day,Item Name,Item Abbr,Value,Unit" in prompt && "magnez: Magnez [mmol/l]" in prompt)
        val field = screen.nodes().first { SemanticsActions.SetText in it.config }
        // Three rows: magnez matches the catalog, "Lipoproteina (a)" is new and has the value
        // "<30", and the potas row has month 13, which is not a date.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(
            "Year,Month,Day,Item Name,Item Abbr,Value,Unit\n2026,4,2,Magnez,Mg,0.74,mmol/l\n" +
                "2026,4,2,Lipoproteina (a),,<30,mg/dl\n2026,13,2,Potas,potas,4.1,mmol/l",
        ))
        // Two rows are recognised and the month-13 row is skipped.
        screen.waitFor("Rozpoznano: 2 · pominięte wiersze: 1")
        // The date 2026,4,2 is shown as 02.04.2026, and the new parameter keeps its "<30" value
        // and its unit.
        assertTrue(screen.has("02.04.2026") && screen.has("Lipoproteina (a): <30 mg/dl  (nowy parametr)"))
        screen.click("Zapisz 2 wpisy")
        // Saved keys in row order: the catalog key, then a key built from the new name.
        assertEquals(listOf("magnez", "lipoproteina_a"), saved!!.map { it.key })
    }

    @Test
    fun emptyOrForeignFileIsRefused() {
        val screen = open(csvMode = true)
        // An empty file is refused with its own message.
        screen.pick("").waitFor("Plik jest pusty.")
        // JSON text, even JSON that names the app, yields no measurements.
        screen.pick("""{"app":"tornerio","results":[]}""").waitFor("Nie rozpoznano pomiarów")
        // A refused file leaves no save button.
        assertFalse(screen.has("Zapisz"))
    }

    @Test
    fun exportedCsvLoadsBackThroughTheFilePicker() = runBlocking {
        // The two results are stored directly; egfr carries a ">" qualifier, a unit with a comma
        // and a source value.
        app.database.results().upsert(listOf(
            ResultEntity("2024-03-05_egfr", "2024-03-05", "egfr", "eGFR", 95.5, "ml/min/1,73m²", ">", "reczne"),
            ResultEntity("2024-03-05_magnez", "2024-03-05", "magnez", "Magnez", 0.8, "mmol/l"),
        ))
        val out = ByteArrayOutputStream()
        val uri = Uri.parse("content://pliki/wyniki.csv")
        // Registering the stream makes writes to this content Uri land in out, so the exported
        // text can be read back.
        shadowOf(app.contentResolver).registerOutputStream(uri, out)
        val msg = mutableStateOf<String?>(null)
        // The export reports through msg, which the next line checks.
        dataCardExportCsv({ app }, app, uri, msg)
        assertEquals("Zapisano 2 wyniki do CSV.", msg.value)
        open(csvMode = true).pick(out.toString()).waitFor("Rozpoznano: 2").click("Zapisz 2 wpisy")
        // Loaded rows must equal the stored ones field for field, except src, which becomes "csv".
        assertEquals(app.database.results().all().map { it.copy(src = "csv") }, saved)
    }
}
