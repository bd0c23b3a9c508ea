package pl.tornerio.app.ui.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.Screen
import pl.tornerio.app.ui.calendar.await
import pl.tornerio.app.ui.calendar.type
import pl.tornerio.app.ui.calendar.until
import pl.tornerio.app.ui.calendar.withoutEndlessFrames
import pl.tornerio.app.ui.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class LabelsCardTest {
    private val repo get() = (RuntimeEnvironment.getApplication() as App).repository

    @Test
    fun aLabelIsMadeUsedAndDeletedWithItsEventsMovedToAnother(): Unit = withoutEndlessFrames {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent {
            val s by repo.settings.collectAsState(Settings())
            val events by repo.events.collectAsState(emptyList())
            AppTheme(false) { LabelsCard(s, { f -> runBlocking { repo.updateSettings(f) } }, events.groupingBy { it.kind }.eachCount(),
                { id, to -> runBlocking { repo.deleteLabel(id, to) } }) }
        }
        val ui = Screen(a).await(a, "Nowa etykieta").click("Nowa etykieta").await(a, "Nazwa")
        ui.type("Nazwa", "Ból głowy").click("Zapisz")
        ui.until(a, "saved") { runBlocking { repo.settings.first() }.labels.orEmpty().any { it.id == "k_bol_glowy" } }
        runBlocking { repo.upsertEvent(EventEntity("e1", LocalDate.now().toString(), kind = "k_bol_glowy", title = "Migrena")) }
        ui.await(a, "1 termin").click("Więcej: Ból głowy").await(a, "Usuń").click("Usuń")
        ui.await(a, "Przenieś go do:").click("Przenieś i usuń")
        ui.until(a, "moved and gone") {
            runBlocking { repo.events.first().single().kind == "inne" && repo.settings.first().labels!!.none { it.id == "k_bol_glowy" } }
        }
    }
}
