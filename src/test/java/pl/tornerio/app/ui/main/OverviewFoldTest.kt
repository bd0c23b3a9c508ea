/*
 * Checks that a folded overview section stays folded when the repository's results change
 * underneath it. The settings hide the "watch" section and seed one ALT result, so ALT appears
 * under "Wymaga uwagi". A tap folds that section. A second replaceResults adds AST, and the test
 * waits for the header count to update before confirming ALT is still hidden.
 */
package pl.tornerio.app.ui.main

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.OrderCfg
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class OverviewFoldTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Every result shares one date; the id is date_key and the display name is the upper-cased
     * key.
     */
    private fun result(key: String, v: Double) = ResultEntity("2024-05-01_$key", "2024-05-01", key, key.uppercase(), v)

    @Test
    fun foldedSectionStaysFoldedWhenTheDataChange() {
        runBlocking {
            // Hiding "watch" leaves only the sections this test looks at.
            app.repository.updateSettings { it.copy(onboarded = true, name = "Ala", ov = OrderCfg(hidden = listOf("watch"))) }
            app.repository.replaceResults(listOf(result("alt", 50.0)), null)
        }
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).waitFor("Wymaga uwagi").waitFor("ALT")
        // Tapping the section header folds it, and its ALT row disappears.
        screen.click("Wymaga uwagi").waitGone("ALT")
        // A new list with both ALT and AST replaces the results, so the screen receives changed
        // data.
        runBlocking { app.repository.replaceResults(listOf(result("alt", 50.0), result("ast", 90.0)), null) }
        // Waiting for the updated count proves the new data has reached the screen before folding
        // is checked.
        screen.waitFor("3 wyniki")
        assertFalse(screen.has("ALT"))
    }
}
