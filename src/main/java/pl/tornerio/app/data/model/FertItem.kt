/*
 * Serializable entry with required id and label, while date and result default to empty strings.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FertItem(
    val id: String,
    val date:   String = "",
    val label:  String,
    val result: String = ""
)
