/*
 * Checks the app lock on MainActivity, with the biometric manager shadowed so the test controls
 * whether authentication is possible. The profile helper writes onboarding and the lock setting in
 * one blocking settings update. The first test starts locked and fails to unlock before the prompt
 * succeeds. The second keeps one ActivityController and cycles it through stop and start while the
 * main looper's clock moves on, checking when the lock returns.
 */
package pl.tornerio.app.ui.lock

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.model.LockCfg
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
class LockTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * A null lock disables locking, and a LockCfg turns it on; name and onboarding are set either
     * way so the greeting can be expected.
     */
    private fun profile(lock: LockCfg?) =
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala", lock = lock) } }

    @Test
    fun withTheLockOnTheAppStartsLockedAndTheUnlockPathOpensIt() {
        // The 5 is the relock time in minutes, as the second test shows.
        profile(LockCfg("bio", 5))
        // The shadow of the real BiometricManager service lets the test switch authentication
        // availability on and off.
        val bio = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        bio.setCanAuthenticate(false)
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        screen.waitFor("Odblokuj biometrycznie")
        // No biometrics and no screen lock: authenticate stops at Blocked and says why.
        screen.click("Odblokuj biometrycznie").waitFor("Odblokowanie jest chwilowo niedostępne")
        // While unlock is unavailable, the greeting behind the lock must stay hidden.
        assertFalse(screen.has("Cześć, Ala"))
        bio.setCanAuthenticate(true)
        screen.click("Odblokuj biometrycznie")
        // The shadowed prompt reports success for the session the click opened.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        screen.waitFor("Cześć, Ala")
    }

    @Test
    fun onStartRelocksOnlyAfterTheRelockMinutes() {
        profile(null)
        // The controller is kept so the test can pause, stop, start and resume the same activity.
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = Screen(run.get()).waitFor("Cześć, Ala")
        // The lock is switched on only after the app is already open, so only a later return can
        // trigger it.
        profile(LockCfg("bio", 5))
        fun away(minutes: Long) {
            // Stop, then let the main looper's clock run for the given minutes, then come back to
            // the foreground.
            run.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))
            run.start().resume()
        }
        // Four minutes away is under the 5-minute relock time, so the app stays open.
        away(4)
        assertTrue(screen.has("Cześć, Ala"))
        // Five minutes away reaches the relock time, and the lock screen replaces the greeting.
        away(5)
        screen.waitFor("Odblokuj biometrycznie")
        assertFalse(screen.has("Cześć, Ala"))
    }
}
