/*
 * Serializable totals for one month, with every count and sum defaulting to zero.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MonthAgg(
    val month: String,
    val sessions: Int = 0,
    val km: Double = 0.0,
    val hours: Double = 0.0,
    val kcal: Double = 0.0,
)
