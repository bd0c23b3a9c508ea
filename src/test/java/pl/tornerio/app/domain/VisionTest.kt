/*
 * Checks the eye-care helpers: the eye-pressure status, when the next check is due or booked, and
 * vision CSV import with merging into the stored exams.
 */
package pl.tornerio.app.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.EyeRx
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.data.model.VisionExam
import java.time.LocalDate

class VisionTest {
    @Test
    fun pressureAboveRangeIsHigh() {
        // 21 is still Good and 24 is Bad.
        assertEquals(Status.Bad, iopStatus(24.0))
        assertEquals(Status.Good, iopStatus(21.0))
    }

    @Test
    fun checkIsOverdueOnceIntervalPassed() {
        // The last exam on 2020-01-01 plus 24 months makes the check due on 2022-01-01, a year
        // before today, hence Bad.
        val cfg = VisionCfg(listOf(VisionExam("v1", "2020-01-01")), months = 24)
        val today = LocalDate.of(2023, 1, 1)
        val p = eyeProgress(eyeCheck(cfg, emptyList(), today), today)!!
        assertEquals(Status.Bad, p.status)
        assertEquals("Po terminie, umów kontrolę", p.text)
    }

    @Test
    fun aBookedVisitStoredWithATimeIsTheTarget() {
        // The visit's date carries a time, yet it must still be read as the booked date, shown as
        // dd.MM.yyyy and rated Good.
        val visit = EventEntity("e1", "2023-03-01T09:30", kind = "okulista", title = "Okulista")
        val today = LocalDate.of(2023, 1, 1)
        val cfg = VisionCfg(listOf(VisionExam("v1", "2020-01-01")), months = 24)
        val p = eyeProgress(eyeCheck(cfg, listOf(visit), today), today)!!
        assertEquals(Status.Good, p.status)
        assertEquals("Umówiona: 01.03.2023", p.text)
    }

    @Test
    fun importedCsvReplacesSameDayExamAndSkipsBadRow() {
        val csv = """
            Date,Place,R_SPH,R_CYL,R_AXIS,R_ADD,R_VA,R_IOP,L_SPH,L_CYL,L_AXIS,L_ADD,L_VA,L_IOP,PD,Correction,Note
            2022-03-10,Optyk,-1.25,-0.50,175,,1.0,16,-1.00,,,,1.0,24,63,okulary,"pryzmat, 1"
            2023-05-02,,+0.50,,,,,,+0.75,,,,,,,,
            nieczytelne,,,,,,,,,,,,,,,,
        """.trimIndent()
        // An empty R_ADD becomes null, VA stays text and the quoted note keeps its comma; the
        // sparse second row is accepted, and only the unreadable date counts as bad.
        val parsed = parseVisionCsv(csv)!!
        assertEquals(1, parsed.bad)
        val ex = parsed.exams[0]
        assertEquals(EyeRx(-1.25, -0.5, 175, null, "1.0", 16.0), ex.r)
        assertEquals("pryzmat, 1", ex.note)
        val old = listOf(VisionExam("a", "2021-01-01"), VisionExam("b", "2022-03-10"))
        // The imported exam on 2022-03-10 takes the place of stored b from the same day; a stays
        // and the 2023 exam is added after it.
        assertEquals(listOf("a", ex.id, parsed.exams[1].id), mergeExams(old, parsed.exams).map { it.id })
        // Text without the vision header is not taken as vision data, so the result is null.
        assertNull(parseVisionCsv("Year,Month\n2022,3"))
    }
}
