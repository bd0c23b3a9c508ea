/*
 * Covers the fertility tab, which opens directly because startTab is "plodnosc". It also declares
 * eventually, a shared polling helper for state written asynchronously. start seeds two results,
 * "amh" and "nas_konc", and a profile sex, then builds MainActivity. items() reads the fertility
 * entries the repository currently holds. The tests change settings while the screen is live and
 * check the list follows, and they add, edit and remove an entry while watching both the screen
 * and the repository.
 */
package pl.tornerio.app.ui.main

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.ui.Screen

/** Waits up to 5 s for [ok], letting the main looper run the view model's writes. */
fun eventually(ok: () -> Boolean) {
    // Up to 100 checks with 50 ms sleeps, about 5 s. The looper idles before each check so pending
    // main-thread work has run.
    repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (ok()) return; Thread.sleep(50) }
    throw AssertionError("condition not met")
}

@RunWith(RobolectricTestRunner::class)
class FertilityTest {
    /**
     * Resolved once when the test class is constructed, unlike the getter the other tests use.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    private fun start(sex: String): Screen {
        runBlocking {
            app.repository.updateSettings { it.copy(onboarded = true, name = "Ala", sex = sex, startTab = "plodnosc") }
            // Ids are "r" plus the key, and the key doubles as the name; both values are dated
            // 2025-03-01.
            app.repository.replaceResults(listOf("amh" to 2.5, "nas_konc" to 30.0).map { (k, v) -> ResultEntity("r$k", "2025-03-01", k, k, v) }, null)
        }
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    private fun items() = runBlocking { app.repository.fertility.first().items }

    @Test
    fun theProfilesSexPicksTheKeysAndAKeyOpensItsDetail() {
        // With sex "K", the AMH row shows, formatted with a decimal comma.
        val screen = start("K").waitFor("AMH").waitFor("2,5 ng/ml")
        assertFalse(screen.has("Koncentracja plemników"))
        // Changing sex in settings while the screen is open swaps the listed keys without a
        // restart.
        runBlocking { app.repository.updateSettings { it.copy(sex = "M") } }
        screen.waitFor("Koncentracja plemników").waitFor("30 mln/ml")
        assertFalse(screen.has("AMH"))
        screen.click("Koncentracja plemników")
        // Opening a key's detail hides the add-entry button.
        assertFalse(screen.has("Dodaj wpis"))
    }

    @Test
    fun anItemIsAddedEditedAndRemovedInConfigFertility() {
        // The new item is saved with the label "USG".
        val screen = start("K").waitFor("Dodaj wpis").click("Dodaj wpis").type("Nazwa", "USG").click("Zapisz")
        eventually { items().map { it.label } == listOf("USG") }
        // Tapping the item reopens its dialog, where the result field is filled.
        screen.waitFor("USG").click("USG").type("Wynik", "pęcherzyk 18 mm").click("Zapisz")
        eventually { items().single().result == "pęcherzyk 18 mm" }
        // After the edit, the row is found by part of its result text.
        screen.waitFor("pęcherzyk").click("USG").click("Usuń")
        eventually { items().isEmpty() }
    }
}
