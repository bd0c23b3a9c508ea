/*
 * Serializable settings pair whose defaults, enabled and "year", fill fields absent from decoded
 * input.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CalTop(
    val on: Boolean = true,
    val period: String = "year",
)
