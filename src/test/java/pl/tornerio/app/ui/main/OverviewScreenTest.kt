/*
 * Verifies the overview screen against a fully seeded repository: results, events, tasks and one
 * medicine with a stock. start sets onboarding and an optional section order before building
 * MainActivity, so each test writes its data first. The first test checks the next-event line, one
 * count per result status, the open-task count, the stock warning and the attention section. It
 * also checks that tapping a status tile hides its label. The second test hides the "watch"
 * section and expects the attention list to stay.
 */
package pl.tornerio.app.ui.main

import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.OrderCfg
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stock
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class OverviewScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val today = LocalDate.now()

    /**
     * Every result uses the same date, an id of date_key and the key in upper case as its name.
     */
    private fun result(key: String, v: Double) = ResultEntity("2024-05-01_$key", "2024-05-01", key, key.uppercase(), v)

    /**
     * A null ov keeps the default section order.
     */
    private fun start(ov: OrderCfg? = null): Screen {
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala", ov = ov) } }
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    @Test
    fun showsNextEventStatusCountsTilesAndAttention() {
        runBlocking {
            val repo = app.repository
            // Five results, one expected in each status tile counted below, from "W optimum" to
            // "Bez zakresu".
            repo.replaceResults(listOf(result("glukoza", 85.0), result("tsh", 3.0), result("alt", 50.0), result("chol", 150.0), result("xyz", 1.0)), null)
            // One event is three days ahead and one is long past; only the future one should be
            // named as next.
            app.database.events().upsert(listOf(
                EventEntity("e1", today.plusDays(3).toString(), title = "Kardiolog"),
                EventEntity("e0", "2020-01-01", title = "Stara wizyta"),
            ))
            // Two tasks are open and one is done.
            app.database.tasks().upsert(listOf(TaskEntity("t1", "A"), TaskEntity("t2", "B"), TaskEntity("t3", "C", done = true)))
            // One medicine with a stock dated today, which the overview reports as "Czas na
            // receptę".
            repo.updateConfig("meds", RegimenCfg.serializer(), RegimenCfg()) {
                RegimenCfg(listOf(RegItem("m1", "Euthyrox", stock = Stock(1.0, 3.0, 0.0, today.toString()))))
            }
        }
        val screen = start().waitFor("Kardiolog")
        // The event three days ahead is described relative to today.
        assertTrue(screen.has("za 3 dni"))
        assertFalse(screen.has("Stara wizyta"))
        for (t in listOf("W optimum: 1", "W normie: 1", "Poza optimum: 1", "Poza normą: 1", "Bez zakresu: 1")) assertTrue(t, screen.has(t))
        // With two tasks not done, a bare "2" is expected among the texts.
        assertTrue(screen.texts().contains("2") && screen.has("Euthyrox: Czas na receptę"))
        assertTrue(screen.has("ALT") && screen.has("2 wyniki"))
        // After tapping a status tile, its label no longer shows.
        screen.click("W optimum: 1")
        assertFalse(screen.has("W optimum: 1"))
    }

    @Test
    fun hiddenSectionIsNotShown() {
        runBlocking { app.repository.replaceResults(listOf(result("alt", 50.0)), null) }
        // With "watch" hidden, the "Na co patrzymy" heading is gone but ALT still appears under
        // attention.
        val screen = start(OrderCfg(hidden = listOf("watch"))).waitFor("Wymaga uwagi")
        assertFalse(screen.has("Na co patrzymy"))
        assertTrue(screen.has("ALT"))
    }
}
