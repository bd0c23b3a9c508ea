/*
 * Drives the Ruch tab of MainActivity: adding, editing and deleting a workout, and saving a weekly
 * goal. The base class opens the tab with an onboarded profile and adds see, which lays out every
 * window root before each check so the lazy rows below the cards exist. The two test classes share
 * that base and run on a tall screen.
 */
package pl.tornerio.app.ui.activity

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import pl.tornerio.app.ui.Screen

// Tall enough that the log below the cards is laid out without scrolling.
// Each test class runs in a JVM of its own, so the two tests stay apart.
abstract class ActivityScreenBase {
    protected val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Set only by open and read by see, so calling see before open throws.
     */
    private lateinit var activity: MainActivity

    protected fun open(): Screen {
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the main screen, switches to Ruch and waits until Cel tygodniowy shows.
        return Screen(activity).waitFor("Więcej").click("Ruch").see("Cel tygodniowy")
    }

    // Lazy rows are composed only when the screen is laid out, which Robolectric does not draw for.
    @OptIn(ExperimentalComposeUiApi::class)
    private fun View.layout(): Unit = when (this) {
        is RootForTest -> measureAndLayoutForTest()
        is ViewGroup -> (0 until childCount).forEach { getChildAt(it).layout() }
        else -> Unit
    }

    protected fun Screen.see(text: String): Screen {
        // Up to 100 tries 50 ms apart, laying out every root before each check; after that,
        // waitFor's own wait of up to 30 s.
        repeat(100) { activity.window.decorView.layout(); if (has(text)) return this; Thread.sleep(50) }
        return waitFor(text)
    }
}

@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner::class)
class ActivityScreenTest : ActivityScreenBase() {
    @Test
    fun addEditAndDeleteAWorkout() {
        // 25:x cannot be read as a time, so Zapisz shows an error and the form stays open.
        val s = open().click("Dodaj trening").click("Bieg").type("Dystans", "5").type("Czas", "25:x").click("Zapisz")
        assertTrue(s.has("Nie da się odczytać czasu"))
        // 25:00 over 5 km gives a pace of 5′00″/km; the month line sums 1 workout and the week
        // shows 1 out of a goal of 2.
        s.type("Czas", "25:00").click("Zapisz").see("25:00 · 5 km · 5′00″/km")
        assertTrue(s.has("1 trening · 5 km · 25:00") && s.has("1 z 2"))
        // Rows are found by their time and distance, so after the edit the row reads 25:00 · 10
        // km.
        s.click("25:00 · 5 km").type("Dystans", "10").click("Zapisz").see("1 trening · 10 km · 25:00")
        // After deleting, the list is empty and the Miesiące section is gone.
        s.click("25:00 · 10 km").click("Usuń").see("Brak treningów")
        assertFalse(s.has("Miesiące"))
    }
}

@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner::class)
class ActivityGoalTest : ActivityScreenBase() {
    @Test
    fun weeklyGoalIsSaved() {
        // Goal 3 shows as 0 z 3 and is stored in activityCfg.
        open().click("Zmień").click("3").click("Zapisz").see("0 z 3")
        assertEquals(3, runBlocking { app.repository.activityCfg.first().weeklyGoal })
    }
}
