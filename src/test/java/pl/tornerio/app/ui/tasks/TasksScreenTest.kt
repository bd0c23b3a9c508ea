/*
 * Tests the tasks tab of the main activity. open writes settings, inserts one task per given text
 * (using that text as both id and text, created today), then opens the tab. Changes made through
 * the UI are checked against the task table. awaitTasks polls it up to 100 times, 50 ms apart,
 * until the predicate holds, and otherwise fails showing the table's contents.
 */
package pl.tornerio.app.ui.tasks

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
class TasksScreenTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val today = LocalDate.now().toString()

    private fun open(vararg texts: String): Screen {
        runBlocking {
            app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") }
            app.repository.db.tasks().upsert(texts.map { TaskEntity(it, it, created = today) })
        }
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).waitFor("Cześć, Ala").click("Sprawy")
    }

    // Types into the last editable field: the dialog's when one is open, else the search.
    private fun Screen.type(text: String) = apply {
        // Relies on the dialog's field coming after the search field in node order whenever a
        // dialog is open.
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    private fun tasks() = runBlocking { app.repository.db.tasks().all() }

    private fun awaitTasks(ok: (List<TaskEntity>) -> Boolean): List<TaskEntity> {
        // Returns the list that passed the check, so callers can assert on the same snapshot.
        repeat(100) { tasks().let { if (ok(it)) return it }; Thread.sleep(50) }
        throw AssertionError(tasks().toString())
    }

    @Test
    fun addedTaskShowsTicksDoneAndReopens() {
        // A single typed text holding a line break, after which both lines are shown.
        val s = open().click("Dodaj sprawę").type("Kupić leki\nApteka przy rynku").click("Zapisz").waitFor("Apteka przy rynku")
        assertTrue(s.has("Kupić leki"))
        s.nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        // Ticking sets done and stamps doneAt with today. Reopening clears doneAt to null.
        assertEquals(today, awaitTasks { it.singleOrNull()?.done == true }[0].doneAt)
        s.click("Więcej: Kupić leki").click("Otwórz ponownie")
        assertNull(awaitTasks { it.singleOrNull()?.done == false }[0].doneAt)
    }

    @Test
    fun dueDateIsSetAndRemoved() {
        // Adding a due date without picking one stores today, as the poll that follows checks.
        val s = open("Dentysta").click("Więcej: Dentysta").click("Edytuj").click("Dodaj termin").click("Zapisz")
        awaitTasks { it[0].due == today }
        s.waitFor("Termin: ${fd(today)}").click("Więcej: Dentysta").click("Edytuj").click("Usuń termin").click("Zapisz")
        awaitTasks { it[0].due == null }
    }

    @Test
    fun searchNarrowsAndDeletingAsksFirst() {
        // The lower-case "mle" still matches the capitalised task, while the other task drops out.
        val s = open("Mleko", "Chleb").waitFor("Chleb").type("mle")
        assertFalse(s.waitFor("Mleko").has("Chleb"))
        s.click("Więcej: Mleko").click("Usuń").waitFor("Usunąć sprawę?")
        // While the confirmation is open, both tasks are still stored.
        assertEquals(2, tasks().size)
        s.click("Usuń")
        assertEquals(listOf("Chleb"), awaitTasks { it.size == 1 }.map { it.text })
    }
}
