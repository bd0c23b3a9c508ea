/*
 * Serializable map from string keys to RangeOverride entries; a missing items field decodes as
 * empty.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RangesCfg(
    val items: Map<String, RangeOverride> = emptyMap(),
)
