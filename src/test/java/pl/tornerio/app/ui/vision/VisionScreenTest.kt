/*
 * Tests the vision module, shown as the start tab. start turns on the "eye" module, makes it the
 * start tab, replaces the stored exams with the given ones, builds the activity and waits for a
 * text. Tests edit and delete an exam, read the current prescription and warnings, and import
 * exams from pasted CSV. Stored results are checked through eventually, because writes do not land
 * at once. clickLast exists because a dialog's button shares its text with a button still on the
 * screen beneath it.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import pl.tornerio.app.data.model.EyeRx
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.ui.Screen
import pl.tornerio.app.ui.main.eventually

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class VisionScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun start(shown: String, vararg exams: VisionExam): Screen {
        runBlocking {
            app.repository.updateSettings { it.copy(onboarded = true, name = "Ala", startTab = "wzrok", mods = mapOf("eye" to true)) }
            // The whole vision config is replaced, so only the given exams exist.
            app.repository.updateVision { VisionCfg(exams.toList()) }
        }
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).waitFor(shown)
    }

    // The dialog's button: its window comes after the screen's "Usuń badanie".
    private fun Screen.clickLast(text: String) = apply {
        // Takes the last node with the exact text, which is the dialog's, then its nearest
        // clickable ancestor.
        nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun savedExamIsTheCurrentPrescriptionAndCanBeDeleted() {
        // The right eye has sphere, cylinder, axis and acuity. The left has only a sphere.
        val screen = start("10.01.2025", VisionExam("v1", "2025-01-10", r = EyeRx(sph = -1.0, cyl = -0.5, axis = 90, va = "0.8"), l = EyeRx(sph = -0.75)))
        screen.click("10.01.2025").waitFor("Edytuj badanie").type("Miejsce badania", "Optyk").click("Zapisz")
        screen.waitFor("Badanie z 10.01.2025 · Optyk")
        // Shown with minus signs, comma decimals to two places and a degree sign on the axis.
        // Acuity appears as stored, and the diagnosis follows from a negative sphere together with
        // a cylinder.
        assertTrue(screen.has("−1,00 / −0,50 × 90°") && screen.has("ostrość 0.8") && screen.has("Krótkowzroczność, astygmatyzm"))
        assertTrue(screen.has("Wada w czasie"))
        // Editing keeps the exam's id and adds the place.
        eventually { runBlocking { app.repository.vision.first().exams }.single().let { it.id == "v1" && it.place == "Optyk" } }
        screen.click("10.01.2025").click("Usuń badanie").clickLast("Usuń").waitFor("Dodaj pierwsze badanie")
        eventually { runBlocking { app.repository.vision.first().exams }.isEmpty() }
    }

    @Test
    fun highPressureReadsWysokieAndAnOldExamIsOverdue() {
        val old = LocalDate.now().minusYears(3).toString()
        // Only the right eye's pressure is high. An exam three years old is past its control.
        val screen = start("Wysokie", VisionExam("v1", old, r = EyeRx(sph = -1.0, iop = 24.0), l = EyeRx(sph = -1.0, iop = 15.0)))
        assertTrue(screen.has("Ciśnienie w oku"))
        assertTrue(screen.has("Po terminie, umów kontrolę"))
    }

    @Test
    fun csvImportPreviewsAReplacedDaySkipsABadRowAndMerges() {
        val screen = start("01.05.2024", VisionExam("a", "2024-05-01", place = "Stary"), VisionExam("b", "2023-01-01"))
        screen.click("Importuj przez AI").waitFor("Kopiuj polecenie")
        // Four data rows in all. The first matches the day of exam "a". The second is a new day
        // with an empty cylinder and axis and a plus sign. The third has a date that does not
        // parse, so the preview reports two recognised and one skipped.
        val csv = "Date,Place,R_SPH,R_CYL,R_AXIS,L_SPH\n2024-05-01,Optyk,-1.25,-0.5,180,-1\n2025-02-03,Klinika,+0.5,,,0\nwczoraj,X,1,,,1"
        screen.type("Wklej tutaj tabelę od czatu (CSV)", csv).waitFor("Rozpoznano: 2 · pominięte wiersze: 1")
        // A row on the same day as an existing exam replaces that exam rather than adding one.
        assertTrue(screen.has("01.05.2024 · zastąpi badanie z tego dnia · Optyk"))
        screen.click("Zapisz 2 badania").waitFor("Obecna korekcja")
        var exams = emptyList<VisionExam>()
        eventually { exams = runBlocking { app.repository.vision.first().exams }; exams.size == 3 }
        // Merging keeps the untouched older exam, the replaced one and the new one, in date order.
        assertEquals(listOf("2023-01-01", "2024-05-01", "2025-02-03"), exams.map { it.date })
        // The replaced exam takes the place from the CSV.
        assertEquals("Optyk", exams[1].place)
    }
}
