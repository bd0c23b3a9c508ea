/*
 * Exercises the dental tab through MainActivity, with the start tab set to "stomatologia" so the
 * app opens there. Each test first stores settings and a DentalCfg in the repository. It then
 * builds the activity and waits for the care-notes section before clicking. The local Screen.type
 * overload fills a dialog's text fields by position, unlike the shared label-based type. Visit
 * dates come from seeded events, and brush timing comes from the config's log.
 */
package pl.tornerio.app.ui.dental

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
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
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.Brush
import pl.tornerio.app.data.model.BrushLog
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DentalScreenTest {
    /**
     * A getter, so each test reaches the application instance Robolectric created for it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val today = LocalDate.now()

    /**
     * The default DentalCfg gives an empty setup; tests pass a config only when they need brush
     * history.
     */
    private fun start(dental: DentalCfg = DentalCfg()): Screen {
        runBlocking {
            app.repository.updateSettings { it.copy(onboarded = true, name = "Ala", startTab = "stomatologia") }
            // The update lambda ignores the current value and returns the given config, replacing
            // whatever was stored.
            app.repository.updateConfig("dental", DentalCfg.serializer(), DentalCfg()) { dental }
        }
        // Its tall window is laid out by its own frames.
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get(), layout = false).waitFor("Zalecenia na co dzień")
    }

    // Fills the dialog's text fields in order.
    private fun Screen.type(vararg texts: String): Screen {
        // Each text goes to the i-th node that accepts SetText, so the texts must be given in
        // field order. Passing more texts than there are fields throws IndexOutOfBounds.
        texts.forEachIndexed { i, t ->
            nodes().filter { SemanticsActions.SetText in it.config }[i].config[SemanticsActions.SetText].action!!(AnnotatedString(t))
        }
        // Idling the main looper lets the new text recompose before the next click reads the
        // fields.
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    @Test
    fun careNoteIsAddedAndRemoved() {
        // The saved note appears with a "• " prefix.
        val screen = start().click("+ Dodaj zalecenie").type("Nić wieczorem").click("Zapisz").waitFor("• Nić wieczorem")
        // The trash button removes the only note, so waitGone confirms the row disappeared.
        screen.click("🗑️").waitGone("• Nić wieczorem")
    }

    @Test
    fun higVisitSetsLastAndNextAndNewFrequencyMovesDueDate() {
        // The planned visit lies 30 days ahead, always in the future on the run date.
        val next = today.plusDays(30).toString()
        runBlocking {
            // d1 is a past hygiene visit and d2 a planned one; both use kind "stomatolog" and
            // dental "hig".
            app.database.events().upsert(listOf(
                EventEntity("d1", "2024-01-10", kind = "stomatolog", title = "Higienizacja", dental = "hig"),
                EventEntity("d2", next, kind = "stomatolog", title = "Higienizacja", dental = "hig", planned = true),
            ))
        }
        // The last visit is taken from d1's date, shown as 10.01.2024.
        val screen = start().waitFor("Ostatnia wizyta: 10.01.2024")
        // Two dates show side by side: the planned visit's own date, and an estimate six months
        // after the last one (10.01.2024 → 10.07.2024) at the starting frequency.
        assertTrue(screen.has("Orientacyjnie: ${fd(next)}") && screen.has("Termin kolejnej: ok. 10.07.2024"))
        // Another row on the screen still has no recorded visit.
        assertTrue(screen.has("Ostatnia wizyta: brak"))
        // Setting four visits a year shortens the interval to three months, so the estimate moves
        // from 10.01.2024 to 10.04.2024.
        screen.click("Częstotliwość").click("Ile razy w roku").type("4").click("Zapisz")
        screen.waitFor("Termin kolejnej: ok. 10.04.2024")
        assertTrue(screen.has("4× w roku"))
    }

    @Test
    fun lateBrushShowsItsStatusAndReplacementResetsProgress() {
        // The brush has a 90-day interval and was last replaced 100 days ago, so it is 100 − 90 =
        // 10 days overdue.
        val screen = start(DentalCfg(brush = Brush(90, listOf(BrushLog(today.minusDays(100).toString())))))
        // Logging a replacement today resets the countdown to the full 90 days.
        screen.waitFor("Wymień, po terminie 10 dni").click("Wymieniłem").waitFor("Za 90 dni")
    }

    @Test
    fun historyEntryIsAddedEditedAndDeleted() {
        // The three texts fill the entry dialog's fields in order.
        val screen = start().click("Dodaj wpis").type("2023", "Leczenie kanałowe", "ząb 36").click("Zapisz")
        screen.waitFor("Leczenie kanałowe")
        // Editing reopens the same dialog, so all three fields are typed again; only the middle
        // one changes.
        screen.click("Edytuj").type("2023", "Plomba", "ząb 36").click("Zapisz").waitFor("Plomba")
        screen.waitGone("Leczenie kanałowe")
        // Deletion is reached from inside the edit dialog.
        screen.click("Edytuj").click("Usuń wpis").waitGone("Plomba")
    }
}
