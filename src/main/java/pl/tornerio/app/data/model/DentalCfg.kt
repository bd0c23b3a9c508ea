/*
 * Serializable dental care settings: recurring intervals, history entries, care notes and an
 * optional brush record.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to these defaults, so an empty object still yields the two intervals with
 * values 6 and 12.
 */
@Serializable
data class DentalCfg(
    val intervals: List<DentInterval> = listOf(
        DentInterval("hig", "Higienizacja zębów (higienistka)", 6, null, ""),
        DentInterval("kontrola", "Kontrola stomatologiczna", 12, null, ""),
    ),
    val history: List<DentHistory> = emptyList(),
    val care: List<String> = emptyList(),
    val brush: Brush? = null,
)
