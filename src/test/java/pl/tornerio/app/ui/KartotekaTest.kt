package pl.tornerio.app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
        form.get().setContent {
            ProfileContent({ s -> runBlocking { app.repository.updateSettings { s } } }, Settings(onboarded = true), "Ala", {}, "penicylina", {}, "", {})
        }
        Screen(form.get()).click("Kobieta").click("A RhD+").type("Rok urodzenia", "1990").click("Zapisz")
        form.pause().stop().destroy()
        runBlocking { app.repository.replaceResults(listOf(ResultEntity("r1", "2025-03-01", "hgb", "Hemoglobina", 13.5)), null) }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(main).waitFor("Więcej").click("Więcej").click("Kartoteka")
        screen.waitFor("1990 (${LocalDate.now().year - 1990} ").waitFor("penicylina").waitFor("A RhD+").waitFor("Kobieta")
        screen.click("Hemoglobina")
        assertFalse(screen.has("Kluczowe wyniki") || screen.has("Płodność"))
        main.onBackPressedDispatcher.onBackPressed()
        screen.waitFor("Kluczowe wyniki").click("Edytuj profil")
        assertFalse(screen.has("Kluczowe wyniki"))
    }
}
