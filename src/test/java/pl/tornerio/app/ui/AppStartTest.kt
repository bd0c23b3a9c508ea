/*
 * Starts MainActivity with an onboarded profile and drives it through Screen: switching tabs on
 * the bottom bar and popping a pushed screen with the back key.
 */
package pl.tornerio.app.ui

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun start(): Pair<MainActivity, Screen> {
        val app = RuntimeEnvironment.getApplication() as App
        // Marking the profile onboarded before the activity starts makes it open on the main
        // screen, which greets Ala.
        runBlocking { app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to Screen(activity)
    }

    @Test
    fun startsOnTheMainScreenAndOpensATabFromTheBar() {
        val (_, screen) = start()
        screen.waitFor("Cześć, Ala")
        // The greeting must be gone once Sprawy is open, so the tab replaced the main screen.
        screen.click("Sprawy").waitFor("Szukaj w sprawach")
        assertFalse(screen.has("Cześć, Ala"))
    }

    @Test
    fun backKeyPopsAPushedRoute() {
        val (activity, screen) = start()
        // Więcej and then Kartoteka push a route over the main screen; back must pop it and show
        // the greeting again.
        screen.waitFor("Więcej").click("Więcej").click("Kartoteka")
        assertFalse(screen.has("Cześć, Ala"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.waitFor("Cześć, Ala").has("Więcej"))
    }
}
