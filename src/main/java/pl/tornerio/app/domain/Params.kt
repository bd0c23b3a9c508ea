/*
 * Range helpers. A range is a list whose first and second entries are optional inclusive lower and
 * upper bounds.
 */
package pl.tornerio.app.domain

import kotlin.math.roundToLong

// Brak granicy (null) oznacza brak ograniczenia z tej strony; NaN nigdy nie mieści się w zakresie.
internal fun inR(r: List<Double?>, v: Double): Boolean {
    if (r.getOrNull(0) != null && !(v >= r[0]!!)) return false
    if (r.getOrNull(1) != null && !(v <= r[1]!!)) return false
    return true
}

internal fun hasRange(r: List<Double?>?): Boolean = r != null && r.size >= 2 && (r[0] != null || r[1] != null)

/**
 * Rounds to two decimals by scaling, rounding to a whole number and scaling back, e.g. 3.14159
 * becomes 3.14.
 */
internal fun r2(x: Double): Double = (x * 100).roundToLong() / 100.0
