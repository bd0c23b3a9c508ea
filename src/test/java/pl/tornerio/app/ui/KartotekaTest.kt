/*
 * Saves a profile through the settings form hosted alone in a bare ComponentActivity, then opens
 * the card in MainActivity and checks the saved fields and the card's links.
 */
package pl.tornerio.app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.settings.ProfileContent

@RunWith(RobolectricTestRunner::class)
class KartotekaTest {
    @Test
    fun aProfileSavedInSettingsShowsOnTheCardWhoseLinksOpen() {
        val app = RuntimeEnvironment.getApplication() as App
        val form = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The save callback writes the form's settings straight through updateSettings, so they
        // are stored before the card is opened.
        form.get().setContent {
            Column { ProfileContent({ s -> runBlocking { app.repository.updateSettings { s } } }, Settings(onboarded = true), "Ala", {}, "penicylina", {}, "", {}) }
        }
        // The birth year is picked on the wheel, which starts 30 years back; it takes no typing.
        Screen(form.get()).click("Kobieta").click("A RhD+").tap("Rok urodzenia").waitFor("Anuluj").click("Gotowe").click("Zapisz")
        // Screen reads every window of the process, so the form is destroyed first to keep its
        // texts out of the card's search.
        form.pause().stop().destroy()
        // One hgb result gives the card a result row to open.
        runBlocking { app.repository.replaceResults(listOf(ResultEntity("r1", "2025-03-01", "hgb", "Hemoglobina", 13.5)), null) }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(main).waitFor("Więcej").click("Więcej").click("Kartoteka")
        // The birth year left at 30 years back shows together with the age 30.
        screen.waitFor("${LocalDate.now().year - 30} (30 ").waitFor("penicylina").waitFor("A RhD+").waitFor("Kobieta")
        screen.click("Hemoglobina")
        // Clicking the result leaves the card: neither section title remains.
        assertFalse(screen.has("Kluczowe wyniki") || screen.has("Płodność"))
        main.onBackPressedDispatcher.onBackPressed()
        // Edytuj profil must open the form in place of the card.
        screen.waitFor("Kluczowe wyniki").click("Edytuj profil")
        assertFalse(screen.has("Kluczowe wyniki"))
    }
}
