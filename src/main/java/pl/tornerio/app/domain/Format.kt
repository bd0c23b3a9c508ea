/*
 * Formatting and parsing helpers for the Polish UI: numbers, dd.MM.yyyy dates, plural forms,
 * reference ranges and values given as bounds.
 */
package pl.tornerio.app.domain

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Polish symbols give a comma decimal separator, at most three decimals and no grouping, so 1234.5
 * prints as "1234,5".
 */
val NUM = DecimalFormat("#,##0.###", DecimalFormatSymbols(Locale.forLanguageTag("pl-PL"))).apply {
    isGroupingUsed = false
}

val DMY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

fun fd(iso: String?): String {
    if (iso.isNullOrBlank() || iso.length < 10) return ""
    // Cuts fixed positions from an ISO string without validating it; blank or shorter input gives
    // "".
    return "${iso.substring(8, 10)}.${iso.substring(5, 7)}.${iso.substring(0, 4)}"
}

fun fd(date: LocalDate): String = date.format(DMY)

fun nf(v: Double?): String = if (v == null || v.isNaN()) "–" else NUM.format(v)

fun parseValue(text: String): ParsedValue? {
    val s = text.trim().replace(" ", "")
    if (s.isEmpty()) return null
    val cmp = when {
        s.startsWith("<") -> "<"
        s.startsWith(">") -> ">"
        else -> null
    }
    // "< 5,2" loses its spaces, keeps cmp "<" and parses to 5.2; a leading "=" is dropped too.
    // Non-numeric text returns null.
    val clean = s.removePrefix("<").removePrefix(">").removePrefix("=").replace(',', '.')
    val v = clean.toDoubleOrNull() ?: return null
    return ParsedValue(v, cmp)
}

/** Odmiana PL: 1 sesja / 2 sesje / 5 sesji; 12-14 mimo końcówki 2-4 biorą trzecią formę. */
fun plural(n: Int, one: String, few: String, many: String): String = when {
    n == 1 -> one
    n % 10 in 2..4 && (n % 100 !in 12..14) -> few
    else -> many
}

fun rangeTxt(rr: List<Double?>?, u: String): String {
    if (rr == null || rr.size < 2 || (rr[0] == null && rr[1] == null)) return "–"
    val core = when {
        rr[0] != null && rr[1] != null -> "${nf(rr[0])}–${nf(rr[1])}"
        // With only a lower bound, [3.5, null] and unit "mmol/l" give "≥ 3,5 mmol/l".
        rr[0] != null -> "≥ ${nf(rr[0])}"
        else -> "≤ ${nf(rr[1])}"
    }
    return if (u.isNotBlank()) "$core $u" else core
}
