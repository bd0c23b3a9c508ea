/*
 * Tests the medicines tab: adding, stopping and restoring items, stock tracking and dose changes.
 * leki seeds settings and a RegimenCfg under "meds", builds MainActivity and opens the "Leki" tab.
 * The screen's writes land asynchronously, so the until helper re-reads a repository flow and
 * idles the main looper until a predicate holds. meds is that helper bound to the medicine list.
 * The dose test also reads markers back and feeds them to ParamRegistry to check the chart marker.
 */
package pl.tornerio.app.ui.regimen

import android.os.Looper
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Stock
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.Status
import pl.tornerio.app.domain.stockInfo
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
class RegimenScreenTest {
    private val repo get() = (RuntimeEnvironment.getApplication() as App).repository
    private val today = LocalDate.now()
    /**
     * The ISO date form, matching the date strings stored in Stock and since.
     */
    private val t = today.toString()

    // Opens the medicines tab with the given list.
    private fun leki(vararg items: RegItem): Screen {
        // The config update ignores the stored value and replaces it with exactly the given items.
        runBlocking {
            repo.updateSettings { it.copy(onboarded = true, name = "Ala") }
            repo.updateConfig("meds", RegimenCfg.serializer(), RegimenCfg()) { RegimenCfg(items.toList()) }
        }
        // The wait ensures the bottom tab exists before it is clicked.
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).waitFor("Leki").click("Leki")
    }

    // Waits for the repository to hold what the screen wrote: the write resumes on the main looper.
    private fun <T> until(read: suspend () -> T, ok: (T) -> Boolean): T {
        // Up to 300 attempts with 100 ms sleeps, about 30 s; the value is read before idling, so
        // data already present returns at once. On timeout, the last value read becomes the error
        // message.
        repeat(300) { runBlocking { read() }.let { if (ok(it)) return it }; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        throw AssertionError(runBlocking { read() }.toString())
    }

    /**
     * Reads the current medicine list until ok accepts it, and returns the accepted value.
     */
    private fun meds(ok: (RegimenCfg) -> Boolean) = until({ repo.meds.first() }, ok)

    @Test
    fun anAddedItemShowsInItsSlotAndInItsTabOnly() {
        val s = leki().waitFor("Brak leków").click("Dodaj lek")
        // The slot is chosen by its label "Wieczór".
        s.type("Nazwa", "Metformina").type("Dawka", "500 mg").click("Wieczór").click("Zapisz")
        s.waitFor("Metformina").waitFor("Wieczór")
        // The slot is stored under the key "wieczor", not the label shown on screen.
        assertEquals("wieczor", meds { it.items.isNotEmpty() }.items.single().slot)
        // The supplements tab shows its empty text, so an added medicine appears in its own tab
        // only.
        s.click("Suple.").waitFor("Brak suplementów")
        assertFalse(s.has("Metformina"))
    }

    @Test
    fun stoppingMovesToStoppedAndRestoringBringsBackUnderANewId() {
        val s = leki(RegItem("a1", "Aspiryna", "75 mg")).waitFor("Aspiryna")
        // The menu's own "Zakończ" fades out before the dialog's is the only one.
        s.click("Opcje: Aspiryna").click("Zakończ").waitGone("Edytuj").click("Zakończ")
        // The stopped record's name joins the name and dose: "Aspiryna" plus "75 mg" gives
        // "Aspiryna (75 mg)".
        assertEquals("Aspiryna (75 mg)", meds { it.items.isEmpty() }.stopped.single().name)
        // The stopped list is collapsed behind a button that shows its count.
        s.waitFor("Pokaż odstawione (1)").click("Pokaż odstawione").click("Przywróć")
        // Restoring empties the stopped list and puts exactly one item back.
        val back = meds { it.stopped.isEmpty() }.items.single()
        assertEquals("Aspiryna", back.name)
        // The restored item keeps its name but receives a fresh id instead of "a1".
        assertNotEquals("a1", back.id)
    }

    @Test
    fun aStockProfileGivesTheStatusOfItsDaysLeft() {
        val s = leki(RegItem("e1", "Euthyrox", "50")).waitFor("Śledź zapas").click("Śledź zapas")
        s.type("W domu", "5").type("Na recepcie", "30").click("Zapisz")
        // Five on hand puts the item in the buy-now state, with two texts shown.
        s.waitFor("Czas wykupić").waitFor("Do uzupełnienia")
        // The rule's other cases: three weeks left, none left.
        assertEquals(Status.Warn to "Czas na receptę", stockInfo(Stock(1.0, 20.0, 0.0, t), today, true)!!.let { it.status to it.text })
        // The same stock with false in place of true produces a different wording.
        assertEquals("Czas dokupić zapas", stockInfo(Stock(1.0, 20.0, 0.0, t), today, false)!!.text)
        // A stock of 3 dated five days back has run out, which gives the Bad status.
        assertEquals(Status.Bad to "Brak zapasu", stockInfo(Stock(1.0, 3.0, 0.0, today.minusDays(5).toString()), today, true)!!.let { it.status to it.text })
    }

    @Test
    fun aDoseChangeReplacesTheDoseRestartsTheStockAndMarksTheChart() {
        // The stock begins on 2024-01-01, so a reset to today can be detected.
        val s = leki(RegItem("e1", "Euthyrox", "50", stock = Stock(1.0, 30.0, 0.0, "2024-01-01"))).waitFor("Euthyrox")
        s.click("Opcje: Euthyrox").click("Przyjmij dawkę").type("Nowa dawka", "75").click("Zapisz")
        val item = meds { it.items.any { i -> i.dose == "75" } }.items.single()
        // The dose change sets since to today and restarts the stock dated today with its second
        // value at 0.
        assertEquals(t to Stock(1.0, 0.0, 0.0, t), item.since to item.stock)
        // One TSH result 30 days back gives the registry a parameter to attach markers to, and
        // markers are polled until the dose change has written one.
        val reg = ParamRegistry(Catalog(), Settings(), listOf(ResultEntity("r1", today.minusDays(30).toString(), "tsh", "TSH", 2.0)),
            RangesCfg(), ParamsCfg(), NotesCfg(), until({ repo.markers.first() }) { it.items.isNotEmpty() })
        // The marker names the medicine and the old and new doses, with kind "start".
        assertEquals(listOf("Euthyrox: 50 → 75" to "start"), reg.markersFor("tsh").map { it.label to it.kind })
    }
}
