/*
 * The ranges a user picks in the ranges dialog: the lab range with its source and the optimal
 * range. A blank field gives a null bound.
 */
package pl.tornerio.app.domain

data class RangeChoice(
    val labLo: Double?,
    val labHi: Double?,
    val labSrc: String,
    val optLo: Double?,
    val optHi: Double?,
)
