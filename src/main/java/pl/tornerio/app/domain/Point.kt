/*
 * One dated value in a series; cmp marks a "<" or ">" bound.
 */
package pl.tornerio.app.domain

data class Point(
    val date: String,
    val value: Double,
    val cmp: String? = null,
    val id: String? = null,
    val derived: Boolean = false,
)
