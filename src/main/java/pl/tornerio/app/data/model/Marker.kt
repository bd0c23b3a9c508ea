/*
 * Describes a serializable dated marker; decoding requires only id, date and label.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Marker(
    val id: String,
    val date: String,
    val label: String,
    val kind: String = "event",
    val approx: Boolean = false,
    val groups: List<String> = emptyList(),
)
