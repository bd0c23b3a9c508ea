/*
 * Renders LockCardContent on its own with a settings holder the test owns. The update lambda
 * applies each change function to saved and copies the result into Compose state, so the card
 * redraws and the test reads exactly what would be stored. Turning the switch on sets the lock
 * with mode "bio", a relock chip sets its minutes, and turning it off again sets lock back to
 * null.
 */
package pl.tornerio.app.ui.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
class LockCardTest {
    @Test
    fun theSwitchTurnsTheLockOnAsBioWithItsRelockChipsAndOffAgain() {
        var saved = Settings()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            var shown by remember { mutableStateOf(saved) }
            // The trailing () invokes what LockCardContent returns, so that value is itself a
            // composable function.
            LockCardContent(shown, { f -> saved = f(saved); shown = saved }, lockAvailable = true)()
        }
        val screen = Screen(activity)
        fun toggle() {
            // The switch is found as the first node that carries a toggleable state.
            screen.nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            screen.nodes() // lets the write settle before the test ends
        }
        toggle()
        screen.waitFor("Zablokuj ponownie").click("15 min")
        assertEquals("bio", saved.lock?.mode)
        assertEquals(15, saved.lock?.relock)
        toggle()
        assertNull(saved.lock)
    }
}
