/*
 * Turns stored events into Polish display text and picks the upcoming ones. Dates become relative
 * phrases or long dates, and times are parsed leniently. Question lists travel as JSON inside each
 * event. upcoming relies on isPast, which relies on parseTime, and then orders events by sortKey,
 * built from the raw date and time strings.
 */
package pl.tornerio.app.domain

import kotlinx.serialization.builtins.ListSerializer
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.AppJson
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlin.random.Random

/**
 * linkedMapOf keeps insertion order, so these kinds, like DENTAL_TYPES below, iterate in exactly
 * the order written here.
 */
val KINDS = linkedMapOf("wizyta" to "Wizyta", "badanie" to "Badanie", "stomatolog" to "Stomatolog",
    "okulista" to "Okulista", "inne" to "Inne")

val DENTAL_TYPES = linkedMapOf("hig" to "Higienizacja zębów (higienistka)", "kontrola" to "Kontrola stomatologiczna",
    "leczenie" to "Leczenie", "inne" to "Inne")

val MONTHS = listOf("styczeń", "luty", "marzec", "kwiecień", "maj", "czerwiec", "lipiec",
    "sierpień", "wrzesień", "październik", "listopad", "grudzień")
val MONTHS_GEN = listOf("stycznia", "lutego", "marca", "kwietnia", "maja", "czerwca", "lipca",
    "sierpnia", "września", "października", "listopada", "grudnia")
val DOW = listOf("pon", "wt", "śr", "czw", "pt", "sob", "nd")

fun daysUntilTxt(date: String, today: LocalDate): String {
    // Whole days from today to the event date, negative for past dates; LocalDate.parse throws on
    // text that is not an ISO date.
    val d = ChronoUnit.DAYS.between(today, LocalDate.parse(date)).toInt()
    return when {
        d == 0 -> "dziś"
        d == 1 -> "jutro"
        d == 2 -> "pojutrze"
        // Only d of 3 or more reaches this branch, so d = 5 gives "za 5 dni"; in the past, d = -3
        // gives "3 dni temu".
        d > 0 -> "za $d ${plural(d, "dzień", "dni", "dni")}"
        d == -1 -> "wczoraj"
        else -> "${-d} ${plural(-d, "dzień", "dni", "dni")} temu"
    }
}

fun EventEntity.isPast(now: LocalDateTime): Boolean {
    val ed = LocalDate.parse(date)
    val nd = now.toLocalDate()
    if (ed.isBefore(nd)) return true
    if (ed.isAfter(nd)) return false
    // An event without a parseable time stays visible for its whole day and counts as past only
    // from the next day.
    val t = parseTime(time) ?: return false // bez godziny: nie chowaj w dniu
    // Same-day events count as past one hour after their start: 14:30 is 870 minutes, so the event
    // is past from 930 minutes, which is 15:30.
    return now.hour * 60 + now.minute >= t.hour * 60 + t.minute + 60
}

fun longDate(iso: String): String {
    val d = LocalDate.parse(iso)
    return "${d.dayOfMonth} ${MONTHS_GEN[d.monthValue - 1]} ${d.year}, ${DOW[d.dayOfWeek.value - 1]}"
}

fun newId(prefix: String, dateStr: String): String {
    val chars = "abcdefghijkmnpqrstuvwxyz23456789"
    // Six characters drawn from a 32-character alphabet that leaves out l, o, 0 and 1.
    val suffix = (1..6).map { chars[Random.nextInt(chars.length)] }.joinToString("")
    return "$prefix-$dateStr-$suffix"
}

fun parseTime(v: String?): LocalTime? {
    if (v.isNullOrBlank()) return null
    return runCatching {
        // "9:05" has four characters and gets a leading zero to become "09:05"; longer values are
        // cut to five, so "14:30:00" becomes "14:30". Anything unparseable yields null.
        val s = if (v.length == 4) "0$v" else v.take(5)
        LocalTime.parse(s)
    }.getOrNull()
}

/**
 * Malformed or empty JSON gives an empty list instead of an exception.
 */
fun EventEntity.questions(): List<Question> = runCatching {
    AppJson.decodeFromString(ListSerializer(Question.serializer()), questionsJson)
}.getOrElse { emptyList() }

/**
 * On the same date, an event without a time gets the shorter key and sorts before timed events.
 */
fun EventEntity.sortKey(): String = date + (parseTime(time)?.toString() ?: "")

fun upcoming(events: List<EventEntity>, now: LocalDateTime): List<EventEntity> =
    events.filter { !it.isPast(now) }.sortedBy { it.sortKey() }

/**
 * Returns a copy with the list re-encoded; the receiver itself is left unchanged.
 */
fun EventEntity.withQuestions(list: List<Question>): EventEntity =
    copy(questionsJson = AppJson.encodeToString(ListSerializer(Question.serializer()), list))
