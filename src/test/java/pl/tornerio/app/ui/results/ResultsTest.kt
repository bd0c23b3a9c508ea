/*
 * Drives the results screen of the full main activity under Robolectric and checks both what it
 * shows and what the repository stores. Each test first writes settings so the app opens past
 * onboarding, replaces the stored results with its own, then builds the activity and opens the
 * results tab; detail then opens the one result's history page. Typing and clicking go through on:
 * it finds a node by its text or content description, climbs to the nearest ancestor holding the
 * needed semantics action, and runs that action. Assertions read the repository flows with
 * runBlocking and first.
 */
package pl.tornerio.app.ui.results

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.CustomParam
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
class ResultsTest {
    /**
     * A getter, so every use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * The expected stored form of a result. Its id joins the date and the key with an underscore,
     * which the editing test relies on when it moves the date.
     */
    private val hgb = ResultEntity("2024-02-01_hgb", "2024-02-01", "hgb", "Hemoglobina", 12.5, "g/dl")

    /**
     * Settings and results are written before the activity is built, so the first screen already
     * shows the greeting. Called with no arguments, the stored results become an empty list.
     */
    private fun start(vararg rs: ResultEntity): Screen {
        runBlocking {
            app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") }
            app.repository.replaceResults(rs.toList(), null)
        }
        // The chain only returns once the greeting has appeared and the results tab has been
        // clicked.
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).waitFor("Cześć").click("Wyniki")
    }

    /**
     * Only works when a single row with this name is on screen, because the click targets that
     * text.
     */
    private fun Screen.detail() = waitFor("Hemoglobina").click("Hemoglobina").waitFor("Historia")

    // The node showing exactly [text], or its nearest parent that can be clicked or typed into.
    private fun Screen.node(text: String, typed: Boolean = false) = nodes().first { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(text)
    }.let { n -> generateSequence(n) { it.parent }.first { (if (typed) SemanticsActions.SetText else SemanticsActions.OnClick) in it.config } }

    /**
     * With type null the node is clicked. Otherwise its text is set, and the search then looks for
     * SetText instead of OnClick, so a field's label resolves to the field itself.
     */
    private fun Screen.on(text: String, type: String? = null): Screen {
        val a = node(text, type != null)
        if (type == null) a.config[SemanticsActions.OnClick].action!!() else a.config[SemanticsActions.SetText].action!!(AnnotatedString(type))
        // The result is discarded: the tree is read again after the action and before the next
        // step.
        nodes()
        return this
    }

    /**
     * Takes the current value of the results flow and does not wait for later updates.
     */
    private fun results() = runBlocking { app.repository.results.first() }

    @Test
    fun resultsAddedOnADateShowInTheListAndTheDetail() {
        // The value is typed with a decimal comma, and the save button's label counts the one
        // filled value.
        val s = start().click("Dodaj wyniki").waitFor("Wprowadź wyniki").on("Data", "2024-02-01").on("hgb", "12,5").on("Zapisz (1)")
        s.waitFor("Hemoglobina").waitFor("Poza normą")
        assertTrue(s.has("12,5 g/dl") && s.has("01.02.2024"))
        // Entry by hand stores the fixture's fields, with cmp as null and src as "reczne".
        assertEquals(listOf(hgb.copy(cmp = null, src = "reczne")), results())
        s.detail()
        assertTrue(s.has("Edytuj wynik z 01.02.2024"))
    }

    @Test
    fun aValueThatDoesNotParseIsNotSaved() {
        val s = start().click("Dodaj wyniki").waitFor("Wprowadź wyniki").on("hgb", "12,5 mg")
        // A unit typed after the number leaves the save button disabled, and nothing reaches the
        // repository.
        assertTrue(SemanticsProperties.Disabled in s.node("Zapisz (1)").config)
        assertTrue(results().isEmpty())
    }

    @Test
    fun aNewParameterIsStoredAndOfferedForEntry() {
        // A search that finds nothing brings the buttons under the list into view.
        start().click("Dodaj wyniki").waitFor("Wprowadź wyniki").on("Szukaj parametru", "mlekowy").on("Nowy parametr")
            .on("Nazwa parametru", "Kwas mlekowy").on("Dodaj").on("Szukaj parametru", "mlekowy").waitFor("kwas_mlekowy")
        // The key is built from the name in lower case with an underscore for the space, as the
        // searched text and the lookup both show.
        assertEquals(CustomParam("Kwas mlekowy", "morfologia"), runBlocking { app.repository.customParams.first().items["kwas_mlekowy"] })
    }

    @Test
    fun aNewParameterTakesAUnitFromTheList() {
        start().click("Dodaj wyniki").waitFor("Wprowadź wyniki").on("Szukaj parametru", "mlekowy").on("Nowy parametr")
            .on("Nazwa parametru", "Kwas mlekowy").on("Jednostka").waitFor("Inna...").on("mmol/l").on("Dodaj")
            .on("Szukaj parametru", "mlekowy").waitFor("kwas_mlekowy")
        // A unit picked from the list is stored in the parameter's u field.
        assertEquals("mmol/l", runBlocking { app.repository.customParams.first().items["kwas_mlekowy"]?.u })
    }

    @Test
    fun searchFindsAPolishNameTypedWithoutDiacritics() {
        // Two results are seeded so the search can be shown to drop one of them.
        val s = start(hgb, ResultEntity("2024-02-01_zelazo", "2024-02-01", "zelazo", "Żelazo", 90.0, "µg/dl"))
        s.waitFor("Żelazo").on("Szukaj, np. ALT, tarczyca, witamina", "zelazo")
        assertTrue(s.has("Żelazo"))
        assertFalse(s.has("Hemoglobina"))
    }

    @Test
    fun anOwnRangeChangesTheStatus() {
        // A custom lower bound of 12 puts the stored 12.5 inside the range, so the status flips.
        val s = start(hgb).detail().click("Zmień").on("Dolna granica", "12").on("Zapisz")
        s.waitFor("W normie")
        assertFalse(s.has("Poza normą"))
    }

    @Test
    fun aNoteAndTheStarStick() {
        // Hemoglobin is on the catalog's watch list, so the star takes it off.
        val s = start(hgb).detail().on("Obserwowany").waitFor("Obserwuj")
            .on("Np. na co się przygotować, o co zapytać lekarza, po jakim jedzeniu robisz — prywatne", "po kawie").on("Zapisz uwagi")
        // Once the stored note comes back, the card's save button turns off again.
        assertTrue((1..100).any { Thread.sleep(50); SemanticsProperties.Disabled in s.node("Zapisz uwagi").config })
        runBlocking {
            assertEquals("po kawie", app.repository.notes.first().items["hgb"])
            // Removing the star takes the key out of the watch list in settings.
            assertFalse("hgb" in app.repository.settings.first().watch!!)
        }
    }

    @Test
    fun editingMovesAResultToItsNewDate() {
        // Changing the date changes the id, so the row is replaced rather than copied, and exactly
        // one id remains.
        start(hgb).detail().on("Edytuj wynik z 01.02.2024").on("Data (RRRR-MM-DD)", "2024-03-01").on("Zapisz")
            .waitFor("Edytuj wynik z 01.03.2024")
        assertEquals(listOf("2024-03-01_hgb"), results().map { it.id })
    }

    @Test
    fun deletingTheLastPointLeavesTheDetail() {
        // With only one data point, deleting it leaves no history to show, so the empty list
        // prompt returns.
        val s = start(hgb).detail().on("Usuń wynik z 01.02.2024").waitFor("Usunąć wynik?").on("Usuń")
        s.waitFor("Dodaj pierwsze wyniki badań.")
        assertFalse(s.has("Historia"))
    }
}
