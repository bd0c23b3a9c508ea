/*
 * Drives the calendar tab of MainActivity under Robolectric and checks both the rendered text and
 * the repository contents afterwards. The start helper marks the profile as onboarded with the
 * name Ala and upserts any given events in one blocking call. It then builds the activity and
 * walks to the calendar, and events() reads the stored list once whenever an assertion needs it.
 * The 400×3000 dp window is tall, so the tests can find rows by text without scrolling to them.
 */
package pl.tornerio.app.ui.calendar

import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.domain.Question
import pl.tornerio.app.domain.questions
import pl.tornerio.app.domain.withQuestions
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class CalendarTest {
    /**
     * A getter, so every access fetches the repository of the application Robolectric has for the
     * current test rather than one captured at construction.
     */
    private val repo get() = (RuntimeEnvironment.getApplication() as App).repository
    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form, the same form the seeded entities use for
     * their dates.
     */
    private val today = LocalDate.now().toString()

    private fun start(vararg events: EventEntity): Pair<MainActivity, Screen> {
        // Settings and events are written before the activity is built, so the first screen
        // already starts from this state.
        runBlocking { repo.updateSettings { it.copy(onboarded = true, name = "Ala") }; events.forEach { repo.upsertEvent(it) } }
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity is returned alongside the Screen because one test needs its
        // onBackPressedDispatcher to leave an event's detail.
        return a to Screen(a).waitFor("Cześć, Ala").click("Termin").waitFor("+ Wydarzenie")
    }

    private fun events() = runBlocking { repo.events.first() }

    @Test
    fun twoEventsAddedOnADayKeepApartAndShowOnThatDayAndInUpcoming() {
        val (a, s) = start()
        for (t in listOf("Kardiolog", "Morfologia")) {
            s.click("+ Wydarzenie").waitFor("Nowe wydarzenie").type("Tytuł", t).click("Dodaj").waitFor("Pytania i sprawy")
            // Back from the new event's detail returns to the calendar, so each pass of the loop
            // starts from the "+ Wydarzenie" button.
            a.onBackPressedDispatcher.onBackPressed()
            s.waitFor("+ Wydarzenie")
        }
        // Comparing sets ignores both the order and the ids the app gave the two events, and still
        // fails if one title was lost or merged.
        assertEquals(setOf("Kardiolog", "Morfologia"), events().map { it.title }.toSet())
        // under the picked day (today) and under "Nadchodzące"
        s.until("both twice") { listOf("Kardiolog", "Morfologia").all { t -> texts().count { it == t } == 2 } }
    }

    @Test
    fun searchAndKindChipFilterTheList() {
        // Both events are dated 2099, so the run date never places them in the past.
        val (a, s) = start(
            EventEntity("a", "2099-01-10", title = "Okulista kontrola", kind = "okulista"),
            EventEntity("b", "2099-02-10", title = "Morfologia krwi", kind = "badanie"))
        s.waitFor("Okulista kontrola").type("Szukaj w kalendarzu", "krwi")
        // "krwi" appears only in "Morfologia krwi", so the search alone must drop the other event.
        s.until("only Morfologia") { has("Morfologia krwi") && !has("Okulista kontrola") }
        // The field is now found by its text "krwi" and emptied, which brings both events back, so
        // the chip filter that follows is checked on its own.
        s.type("krwi", "").waitFor("Okulista kontrola").click("Okulista")
        s.until("only Okulista") { has("Okulista kontrola") && !has("Morfologia krwi") }
    }

    @Test
    fun detailTicksAQuestionAndTheDaysTaskSavesTheNoteAndDeletingLeavesIt() {
        // The task goes straight into the DAO with today as its due date, the same day as the
        // event seeded next.
        runBlocking { repo.db.tasks().upsert(listOf(TaskEntity("t1", "Skierowanie", due = today))) }
        val (a, s) = start(EventEntity("e1", today, title = "Endokrynolog"))
        // The day's task shows in the event detail with the "(ze Spraw)" suffix after its title.
        s.click("Endokrynolog").waitFor("Skierowanie  (ze Spraw)")
        s.type("Nowe pytanie", "Czy zmienić dawkę?").click("Dodaj").waitFor("Czy zmienić dawkę?")
        // The two ticks reach the new question and the day's task, which are the two done flags
        // asserted below.
        s.tick(0).tick(1).type("Notatki z wizyty", "kontrola za 3 mies.").click("Zapisz notatki")
        // The save finishes asynchronously, so the note is polled for instead of read once.
        s.until("note saved") { events().single().note == "kontrola za 3 mies." }
        // Exactly one question is stored, and it is ticked.
        assertEquals(listOf(true), events().single().questions().map { it.done })
        // Ticking in the event detail wrote through to the task record itself.
        assertTrue(runBlocking { repo.tasks.first() }.single().done)
        // Deletion needs the confirmation dialog; the wait ends only when the calendar's button is
        // back and the detail heading is gone.
        s.click("Usuń").waitFor("Usunąć wydarzenie?").click("OK").until("calendar") { has("+ Wydarzenie") && !has("Pytania i sprawy") }
        assertTrue(events().isEmpty())
    }

    @Test
    fun editingAnEventKeepsItsQuestions() {
        // One question is already answered and one is open, so the JSON carries both done states.
        val e = EventEntity("e1", today, title = "Endokrynolog").withQuestions(listOf(Question("Czy zmienić dawkę?", true), Question("Skierowanie?")))
        val (_, s) = start(e)
        s.click("Endokrynolog").waitFor("Skierowanie?").click("Edytuj").waitFor("Edycja").type("Tytuł", "Endokrynolog II").click("Zapisz")
        s.until("title saved") { events().single().title == "Endokrynolog II" }
        // The raw JSON is compared, so editing the title must leave both questions, their order
        // and their done flags exactly as seeded.
        assertEquals(e.questionsJson, events().single().questionsJson)
    }
}
