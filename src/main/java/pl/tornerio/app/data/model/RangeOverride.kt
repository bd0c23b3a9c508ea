/*
 * Serializable override with two optional lists of nullable numbers, lab and opt, each paired with
 * an optional source string.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RangeOverride(
    val lab: List<Double?>? = null,
    val labSrc: String? = null,
    val opt: List<Double?>? = null,
    val optSrc: String? = null,
)
