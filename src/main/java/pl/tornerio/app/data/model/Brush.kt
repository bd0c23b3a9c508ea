/*
 * Serializable holder of a day count defaulting to 90 and a BrushLog list, both optional when
 * decoded.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable data class Brush(
    val days: Int = 90,
    val log: List<BrushLog> = emptyList(),
)
