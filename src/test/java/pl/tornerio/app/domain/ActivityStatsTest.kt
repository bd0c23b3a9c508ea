/*
 * Checks the activity statistics on fixed data: monthly totals, pace text and the count for one
 * calendar week.
 */
package pl.tornerio.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.tornerio.app.data.db.ActivityEntity
import java.time.LocalDate

class ActivityStatsTest {
    @Test
    fun monthsSumSessionsKmAndTimeNewestFirst() {
        val acts = listOf(
            ActivityEntity("a", "2024-03-02", duration = "25:00", km = 5.0),
            ActivityEntity("b", "2024-04-01", duration = "30"),
            ActivityEntity("c", "2024-03-20", duration = "1:00:00", km = 3.5),
        )
        // March has 2 sessions, 5.0 + 3.5 = 8.5 km and 1500 + 3600 = 5100 s; April's "30" is read
        // as 30 minutes (1800 s) with missing km as 0; newest month first.
        assertEquals(listOf(MonthStat("2024-04", 1, 0.0, 1800), MonthStat("2024-03", 2, 8.5, 5100)), monthStats(acts))
    }

    /**
     * 1500 s over 5 km is 300 s per km, shown as 5′00″/km.
     */
    @Test
    fun paceOfFiveKmIn25Minutes() = assertEquals("5′00″/km", paceTxt(toSec("25:00"), 5.0))

    @Test
    fun weekCountsMondayToSundayOnly() {
        val acts = listOf("2024-03-10", "2024-03-11", "2024-03-17", "2024-03-18").map { ActivityEntity(it, it) }
        // 13 March 2024 is a Wednesday, so its week runs 11 to 17 March; the 10th and 18th fall
        // outside, leaving 2.
        assertEquals(2, weekCount(acts, LocalDate.of(2024, 3, 13)))
    }
}
