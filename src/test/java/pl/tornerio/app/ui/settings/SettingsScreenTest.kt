/*
 * Exercises the settings screen of the full main activity. It checks that every index page opens
 * and back returns, that theme and range mode are stored, that tabs can be hidden and modules
 * turned on, and that overview sections can be reordered by custom action and by a real drag.
 * Tests act on the UI and then poll the stored settings with waitUntil, idling the main looper
 * between tries, since writes land asynchronously. switch and drag both locate a row as the parent
 * of the node whose text exactly matches the label.
 */
package pl.tornerio.app.ui.settings

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SettingsScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var activity: MainActivity
    private fun settings() = runBlocking { app.repository.settings.first() }

    private fun open(): Screen {
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Screen(activity).waitFor("Cześć, Ala").click("Ustawienia").waitFor("Personalizacja")
    }

    /**
     * Goes through the dispatcher, just as the system back key does.
     */
    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    // The switch in the reorderable row whose label is [label].
    private fun Screen.switch(label: String, action: String = "") {
        // The label's text node sits directly inside the row, so its parent is the row.
        val row = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }.parent!!
        // An empty action means click the row's first clickable child. Otherwise it runs the row's
        // custom accessibility action with that label.
        if (action.isEmpty()) row.children.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        else row.config[SemanticsActions.CustomActions].first { it.label == action }.action()
        // Runs pending main-thread work, so the effect of the action is in place before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitUntil(check: () -> Boolean) {
        // Up to 100 tries, 50 ms apart, about five seconds. After that it fails and prints the
        // settings as they stand.
        repeat(100) { if (check()) return; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        throw AssertionError("not stored: ${settings()}")
    }

    @Test
    fun everyPageOpensFromTheIndexAndBackReturns() {
        val screen = open()
        // The second element of each GROUPS pair holds the categories, and every category is
        // opened by its title.
        for (cat in GROUPS.flatMap { it.second }) {
            screen.click(cat.title)
            // The index heading disappearing shows the page opened. The category id serves as the
            // failure message.
            assertFalse(cat.id, screen.has("Personalizacja"))
            back()
            screen.waitFor("Personalizacja")
        }
        back()
        screen.waitFor("Cześć, Ala")
    }

    @Test
    fun themeAndRangeModeAreStored() {
        val screen = open()
        screen.click("Wygląd").click("Ciemny")
        waitUntil { settings().theme == "dark" }
        back()
        screen.waitFor("Personalizacja").click("Zakresy wyników").click("Norma laboratoryjna")
        waitUntil { settings().rangeMode == "lab" }
    }

    @Test
    fun hiddenTabLeavesTheBarAndAModuleSwitchedOnShowsItsTab() {
        val screen = open()
        screen.click("Moduły i nawigacja").waitFor("Terminarz")
        screen.switch("Sprawy")
        waitUntil { "sprawy" in settings().nav?.hidden.orEmpty() }
        screen.switch("Wzrok")
        waitUntil { settings().modOn("eye") }
        // The first back leaves the modules page, the second leaves settings.
        back(); back()
        screen.waitFor("Cześć, Ala").click("Więcej")
        assertTrue(screen.waitFor("Wzrok").has("Wzrok"))
        assertFalse(screen.texts().contains("Sprawy"))
    }

    @Test
    fun movingASectionSetsTheOverviewOrder() {
        open().click("Ekran główny").waitFor("Najbliższy termin").switch("Najbliższy termin", "Przesuń niżej")
        // Moving "next" one place down leaves "tally" first.
        waitUntil { settings().ov?.order?.take(2) == listOf("tally", "next") }
        assertEquals("tally", settings().ov!!.order.first())
    }

    // A real drag on the grip of the row [label], by [rows] rows and the touch slop.
    private fun Screen.drag(label: String, rows: Int) {
        val row = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }.parent!!.boundsInWindow
        val dp = activity.resources.displayMetrics.density
        // The offset is whole rows plus 16 dp more, past the touch slop, in the direction of rows.
        // For example, a 120 px row at density 2.75 with rows = 1 gives 120 + 44 = 164 px, and
        // rows = -1 gives -164.
        val dy = rows * row.height + Math.signum(rows.toFloat()) * 16 * dp
        val t = SystemClock.uptimeMillis()
        // All four events share the down time t and are 20 ms apart. They touch 15 dp in from the
        // row's left edge, at its vertical centre plus the offset, moving halfway and then the
        // full distance.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy / 2, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy)
            .forEachIndexed { i, (a, y) -> activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, a, row.left + 15 * dp, row.center.y + y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSecondDragAfterHidingASectionKeepsItHidden() {
        val screen = open().click("Ekran główny").waitFor("Najbliższy termin")
        screen.drag("Najbliższy termin", 1)
        waitUntil { settings().ov?.order?.take(2) == listOf("tally", "next") }
        screen.switch("Wyniki badań")
        waitUntil { "tally" in settings().ov?.hidden.orEmpty() }
        // Reads the tree again after hiding, so the next drag measures the row where it now is.
        screen.nodes()
        screen.drag("Najbliższy termin", -1)
        waitUntil { settings().ov?.order?.take(2) == listOf("next", "tally") }
        // Reordering keeps the hidden set, so the section hidden earlier stays hidden.
        assertTrue("tally" in settings().ov!!.hidden)
    }
}
