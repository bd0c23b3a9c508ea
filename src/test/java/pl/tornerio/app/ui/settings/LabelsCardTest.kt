/*
 * Creates a label through the settings screen, adds an event that uses it straight in the
 * repository, then deletes the label while moving its events elsewhere. After each stored change,
 * until polls the repository rather than trusting the screen.
 */
package pl.tornerio.app.ui.settings

import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class LabelsCardTest {
    private val repo get() = (RuntimeEnvironment.getApplication() as App).repository

    @Test
    fun aLabelIsMadeUsedAndDeletedWithItsEventsMovedToAnother() {
        runBlocking { repo.updateSettings { it.copy(onboarded = true, name = "Ala") } }
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ui = Screen(a).waitFor("Cześć, Ala").click("Ustawienia").waitFor("Etykiety terminów").click("Etykiety terminów")
        ui.waitFor("Nowa etykieta").click("Nowa etykieta").waitFor("Nazwa")
        ui.type("Nazwa", "Ból głowy").click("Zapisz")
        // The expected id is derived from the typed name: a "k_" prefix, no diacritics, lower
        // case, and an underscore for the space.
        ui.until("saved") { runBlocking { repo.settings.first() }.labels.orEmpty().any { it.id == "k_bol_glowy" } }
        // An event dated today with the new label as its kind, so the label's row counts one
        // event.
        runBlocking { repo.upsertEvent(EventEntity("e1", LocalDate.now().toString(), kind = "k_bol_glowy", title = "Migrena")) }
        ui.waitFor("1 termin").click("Więcej: Ból głowy").waitFor("Usuń").click("Usuń")
        ui.waitFor("Przenieś go do:").click("Przenieś i usuń")
        ui.until("moved and gone") {
            // Both conditions must hold at once: the only event now has kind "inne", and the label
            // list no longer contains the id.
            runBlocking { repo.events.first().single().kind == "inne" && repo.settings.first().labels!!.none { it.id == "k_bol_glowy" } }
        }
    }
}
