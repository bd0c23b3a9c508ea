/*
 * Defines the built-in event labels, their fixed colours and a palette to pick from, converts
 * between "#RRGGBB" text and ARGB longs, and merges user labels from settings with the built-ins.
 * Lookups by id never fail: an unknown id gets a placeholder built from the id itself.
 */
package pl.tornerio.app.domain

import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.data.model.Settings

/** Wbudowane etykiety zdarzeń, zbudowane z [KINDS]. */
val BUILTIN_LABELS: List<EventLabel> =
    KINDS.map { (id, title) -> EventLabel(id = id, name = title) }

/** Stałe kolory wbudowanych etykiet. */
val BUILTIN_COLORS = mapOf(
    "badanie" to "#3B6EA8",
    "stomatolog" to "#2E8B83",
    "okulista" to "#7A5AA8",
)

/** Paleta do wyboru przy tworzeniu etykiety. */
val LABEL_PALETTE = listOf(
    "#C0263B", "#E0607E", "#B23A6F", "#A8559B", "#7A5AA8", "#4F5BD5", "#3B6EA8",
    "#2B9BB5", "#2E8B83", "#2E8B57", "#6B9E3A", "#C9A227", "#D9822B", "#C2552B", "#8B6B4A", "#6B7280",
)

/** Parsuje kolor "#RRGGBB" na ARGB z pełną alfą; null, gdy zapis jest niepoprawny. */
fun parseHexColor(s: String?): Long? {
    val hex = s?.trim()?.removePrefix("#") ?: return null
    // Exactly six hex digits are required, and letters may be upper or lower case.
    if (hex.length != 6 || hex.any { !it.isDigit() && it.lowercaseChar() !in 'a'..'f' }) return null
    // Alpha is forced to full opacity, so "#3B6EA8" becomes 0xFF3B6EA8.
    return 0xFF000000 or hex.toLong(16)
}

/** Kolor w zapisie "#RRGGBB" (alfa pomijana). */
fun toHexColor(value: Long): String = "#%06X".format(value and 0xFFFFFF)

/**
 * Scalona lista etykiet: etykiety z ustawień (bez pustych i powtórzonych id), a po nich
 * wbudowane, których ustawienia nie nadpisują.
 */
fun eventLabels(s: Settings): List<EventLabel> {
    // User entries come first, so distinctBy keeps the earliest duplicate, and a user label with a
    // built-in id replaces that built-in.
    val user = (s.labels ?: emptyList()).filter { it.id.isNotBlank() }.distinctBy { it.id }
    val builtin = BUILTIN_LABELS.filter { b -> user.none { it.id == b.id } }
    return user + builtin
}

/** Czy dana etykieta jest wbudowana. */
fun isBuiltinLabel(id: String) = KINDS.containsKey(id)

/** Etykieta po id — z katalogu albo nieznana etykieta historii; nigdy pękającego null. */
fun labelFor(all: List<EventLabel>, id: String): EventLabel =
    all.find { it.id == id } ?: unknownLabel(id)

/** Etykiety do wyboru: widoczne, a gdy bieżąca etykieta jest ukryta lub nieznana — także ona. */
fun selectableLabels(all: List<EventLabel>, current: String?): List<EventLabel> {
    val visible = all.filter { !it.hidden }
    // A hidden or unknown current label is appended at the end so that an existing selection stays
    // pickable.
    return if (current == null || visible.any { it.id == current }) visible
    else visible + labelFor(all, current)
}

/** Etykieta zastępcza dla nieznanego id: bez przedrostka `k_`, podkreślniki jako spacje, wielka pierwsza litera. */
fun unknownLabel(id: String): EventLabel {
    // For example, "k_blood_test" becomes "Blood test", because only the first letter is
    // capitalised.
    val raw = id.removePrefix("k_").replace('_', ' ')
    val title = raw.replaceFirstChar { it.uppercase() }
    return EventLabel(id = id, name = title)
}
