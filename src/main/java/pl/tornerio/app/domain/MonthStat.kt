/*
 * Holds one month's totals: session count, kilometres and seconds. monthStats sums them from the
 * logged workouts, newest month first; weekCount counts the workouts of the current week.
 */
package pl.tornerio.app.domain

import java.time.DayOfWeek
import java.time.LocalDate
import pl.tornerio.app.data.db.ActivityEntity

data class MonthStat(val month: String, val sessions: Int, val km: Double, val sec: Int)

/** Miesiące "yyyy-MM" od najnowszego; brak dystansu lub czytelnego czasu liczy się jako 0. */
fun monthStats(list: List<ActivityEntity>): List<MonthStat> =
    list.groupBy { it.date.take(7) }.toSortedMap(reverseOrder()).map { (month, acts) ->
        MonthStat(month, acts.size, acts.sumOf { it.km ?: 0.0 }, acts.sumOf { toSec(it.duration) ?: 0 })
    }

/** Treningi od poniedziałku do niedzieli bieżącego tygodnia (daty ISO porównane jako tekst). */
fun weekCount(list: List<ActivityEntity>, today: LocalDate): Int {
    val mon = today.with(DayOfWeek.MONDAY)
    return list.count { it.date >= mon.toString() && it.date <= mon.plusDays(6).toString() }
}
