/*
 * Serializable string-to-string map, which decodes as empty when the field is missing.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotesCfg(
    val items: Map<String, String> = emptyMap(),
)
