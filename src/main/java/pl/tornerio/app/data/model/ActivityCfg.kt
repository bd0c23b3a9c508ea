/*
 * Serializable activity settings: a weekly goal defaulting to 2, several text fields, and MonthAgg
 * and Vo2 lists.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding can leave any of them out.
 */
@Serializable data class ActivityCfg(
    val weeklyGoal: Int = 2,
    val goalType: String = "",
    val goalDays: String = "",
    val note: String = "",
    val since: String = "",
    val months: List<MonthAgg> = emptyList(),
    val vo2max: List<Vo2> = emptyList(),
)
