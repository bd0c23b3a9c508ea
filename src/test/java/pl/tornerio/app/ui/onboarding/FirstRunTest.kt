package pl.tornerio.app.ui.onboarding

import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import java.time.LocalDate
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
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private var run = Robolectric.buildActivity(MainActivity::class.java)
    private fun start(): Screen {
        run = Robolectric.buildActivity(MainActivity::class.java).setup()
        return Screen(run.get())
    }

    @Test
    fun freshInstallWalksOnboardingTheGuideAndTheCardOnceToTheOverview() {
        // Animations off, as a phone can set them: the card's confetti would otherwise never let
        // the looper go idle.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val screen = start().waitFor("Jak masz na imię?")
        screen.nodes().first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ola"))
        screen.click("Dalej").waitFor("Rok urodzenia").click("Kobieta")
        // A tap on the birth-year field opens the wheel, which starts 30 years back.
        screen.tap("Rok urodzenia").waitFor("Anuluj").click("Gotowe").click("Dalej")
        screen.waitFor("Gotowe, Ola!").click("Zaczynamy")
        // The guide follows onboarding, then the card.
        screen.waitFor("Zanim zaczniesz, Ola").click("Gotowe").waitFor("Mikołaj w tym roku").click("Ho, ho, ho!")
        screen.waitFor("Cześć, Ola")
        val s = runBlocking { app.repository.settings.first() }
        assertTrue(s.onboarded && s.introSeen)
        assertEquals("K", s.sex)
        assertEquals(LocalDate.now().year - 30, s.birthYear)

        // A finished guide is not shown again on the next start.
        run.pause().stop().destroy()
        val again = start().waitFor("Cześć, Ola")
        assertFalse(again.has("Zanim zaczniesz"))
        // Should the guide come back, the card does not.
        runBlocking { app.repository.updateSettings { it.copy(introSeen = false) } }
        again.waitFor("Zanim zaczniesz").click("Gotowe").waitFor("Cześć, Ola")
        assertFalse(again.has("Ho, ho, ho!"))
    }
}
