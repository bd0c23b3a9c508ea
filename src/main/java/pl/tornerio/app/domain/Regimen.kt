/*
 * Defines the day-slot and activity-type label maps and the date and time helpers built on them.
 * brushProgress, dentRows and stockInfo compare dates with the shared days function and turn
 * counts into a Status and text. stockInfo takes a nullable Stock, and brushProgress a nullable
 * Brush, and each returns null when there is nothing to compute. hms and paceTxt format durations,
 * and toSec parses the same colon forms back into seconds.
 */
package pl.tornerio.app.domain

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.Brush
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.data.model.Stock

/** Pory dnia (sloty). */
val SLOTS: LinkedHashMap<String, String> = linkedMapOf(
    "rano" to "Rano",
    "drugie" to "II śniadanie",
    "obiad" to "Obiad",
    "wieczor" to "Wieczór",
    "inne" to "W ciągu dnia",
)

/** Rodzaj aktywności. */
val ACT_TYPES: LinkedHashMap<String, String> = linkedMapOf(
    "bieg" to "Bieg",
    "spacer" to "Spacer",
    "rower" to "Rower",
    "silownia" to "Siłownia",
    "pilates" to "Pilates",
    "joga" to "Joga",
    "plywanie" to "Pływanie",
    "nordic" to "Nordic walking",
    "taniec" to "Taniec",
    "inne" to "Inne",
)

/**
 * Stan szczoteczki: termin = data ostatniej wymiany + interwał.
 * Zwraca prog, datę ostatniej wymiany i termin wymiany, albo null gdy brak wpisów.
 */
fun brushProgress(
    brush: Brush?,
    today: LocalDate,
): Triple<Progress, LocalDate, LocalDate>? {
    // The newest log date is found by comparing strings, which matches date order only for ISO
    // yyyy-MM-dd text. A null brush or an empty log returns null.
    val last = brush?.log?.maxOfOrNull { it.date }?.let { LocalDate.parse(it) } ?: return null
    val total = last.plusDays(brush.days.toLong())
    val left = days(today, total)
    // This is the share of the interval already elapsed, clamped to 0..1. For example, with a
    // 90-day interval and 80 days gone, frac is about 0.89 and left is 10, so the Warn branch
    // applies.
    val frac = (days(last, today).toFloat() / brush.days.toFloat()).coerceIn(0f, 1f)
    val prog = when {
        left < 0 -> {
            val n = -left
            Progress(1f, Status.Bad, "Wymień, po terminie $n ${plural(n, "dzień", "dni", "dni")}")
        }
        left <= 14 -> Progress(frac, Status.Warn, "Wkrótce wymiana, za $left ${plural(left, "dzień", "dni", "dni")}")
        else -> Progress(frac, Status.None, "Za $left dni")
    }
    return Triple(prog, last, total)
}

/** Liczba dni od pierwszej daty do drugiej; ujemna, gdy druga jest wcześniej. */
fun days(start: LocalDate, end: LocalDate): Int = ChronoUnit.DAYS.between(start, end).toInt()

/**
 * Dla każdego interwału: ostatnia wizyta u stomatologa przed dziś, najbliższa
 * wizyta od dziś i oczekiwany termin kolejnej, liczony od ostatniej wizyty.
 */
fun dentRows(intervals: List<DentInterval>, events: List<EventEntity>, today: LocalDate): List<DentRow> {
    // Event dates are compared as strings against today's ISO text. A visit dated today counts as
    // planned, not as last.
    val base = today.toString()
    val visits = events.filter { it.kind == "stomatolog" }
    return intervals.map { item ->
        val own = visits.filter { it.dental == item.id }.sortedBy { it.date }
        val last = own.lastOrNull { it.date < base }
        val planned = own.firstOrNull { it.date >= base }
        val expected = last?.let { ev ->
            val lastDate = LocalDate.parse(ev.date)
            val pye = item.perYear
            // A positive perYear spreads 365 days evenly. For example, 2 per year gives 182.5,
            // which rounds to 183 days. Otherwise months is used, with a default of 12.
            if (pye != null && pye > 0) lastDate.plusDays((365.0 / pye).roundToInt().toLong())
            else lastDate.plusMonths((item.months ?: 12).toLong())
        }
        DentRow(item, last, planned, expected)
    }
}

/** Sekundy -> "g:mm:ss", a poniżej godziny "m:ss". */
fun hms(totalSec: Int): String {
    // For example, 3725 seconds gives "1:02:05", while 125 seconds gives "2:05".
    val h = totalSec / 3600
    val m = (totalSec % 3600) / 60
    val s = totalSec % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/** Tempo "m′ss″/km" z czasu w sekundach i dystansu w km. */
fun paceTxt(sec: Int?, km: Double?): String? {
    if (sec == null || km == null || km <= 0) return null
    // For example, 1500 seconds over 5 km gives 300 seconds per km, shown as "5′00″/km".
    val secs = (sec / km).roundToInt()
    val mm = secs / 60
    val ss = secs % 60
    return "$mm′%02d″/km".format(ss)
}

/**
 * Stan zapasu leku: ile zostało w domu po odjęciu zużycia od daty `from`,
 * do kiedy starczy zapasu domowego i całego (dom + recepta) oraz status z opisem.
 * prescribed=true daje teksty dla leku wykupywanego z recepty.
 */
fun stockInfo(s: Stock?, today: LocalDate, prescribed: Boolean): StockInfo? {
    // A non-positive daily use returns null, which also keeps every later division by perDay away
    // from zero.
    if (s == null || s.perDay <= 0) return null
    // An unparseable start date falls back to today, so nothing counts as consumed yet.
    val since = try { LocalDate.parse(s.from) } catch (e: Throwable) { today }
    val future = since.isAfter(today)
    val perDay = s.perDay
    // Only whole days before today are subtracted.
    val consumed = if (future) 0.0 else days(since, today) * perDay
    val home = s.home

    val homeNow = max(0.0, home - consumed)
    // The last covered day is since plus ceil(home/perDay) minus 1. For example, 10 units at 2 per
    // day last 5 days, so the end is since+4.
    val homeEnd = if (home > 0) since.plusDays(ceil(home / perDay).toLong() - 1) else null

    val rx = s.rx
    val allToday = home + rx
    val allEnd = if (allToday > 0) since.plusDays(ceil(allToday / perDay).toLong() - 1) else null
    // Clamped to at least 1 so the fraction below never divides by zero.
    val vialDays = maxOf(1, ceil(allToday / perDay).toInt())
    val usedFrac = if (future) 0f else min(1f, days(since, today).toFloat() / vialDays.toFloat())
    val homeFrac = if (allToday > 0) (home / allToday).toFloat() else 1f
    // Today is counted, so an end date of today gives 1. An end date already past gives zero or
    // less.
    val homeDays = if (homeEnd == null) 0 else days(today, homeEnd) + 1
    val allDays = if (allEnd == null) 0 else days(today, allEnd) + 1

    // The first matching case wins. A start date in the future is checked before any shortage.
    val (status, text) = when {
        future && home <= 0 && rx > 0 && days(today, since) <= 7 -> Status.Warn to
            (if (prescribed) "Wykup przed " else "Kup przed ") + fd(since)
        future -> Status.None to "Od " + fd(since)
        homeNow <= 0 && rx > 0 -> Status.Bad to (if (prescribed) "Wykup z recepty" else "Uzupełnij z zapasu")
        allDays <= 0 -> Status.Bad to "Brak zapasu"
        rx > 0 && homeDays <= 7 -> Status.Warn to (if (prescribed) "Czas wykupić" else "Czas uzupełnić")
        allDays <= 21 -> Status.Warn to (if (prescribed) "Czas na receptę" else "Czas dokupić zapas")
        else -> Status.Good to "$allDays ${plural(allDays, "dzień", "dni", "dni")}"
    }
    return StockInfo(
        home = (homeNow * 10).roundToInt() / 10.0,
        rx = rx,
        perDay = perDay,
        homeEnd = homeEnd,
        allEnd = allEnd,
        usedFrac = usedFrac,
        homeFrac = homeFrac,
        status = status,
        text = text,
        future = future,
    )
}

/** "m", "m:ss" lub "g:mm:ss" -> sekundy; null przy nierozpoznanym tekście. */
fun toSec(x: String?): Int? {
    if (x.isNullOrBlank()) return null
    // A part that is not an integer returns null from the whole function, because map is inline.
    val parts = x.trim().split(":").map { it.toIntOrNull() ?: return null }
    return when (parts.size) {
        // A single number means minutes, so "5" gives 300 seconds.
        1 -> parts[0] * 60
        2 -> parts[0] * 60 + parts[1]
        3 -> parts[0] * 3600 + parts[1] * 60 + parts[2]
        else -> null
    }
}
