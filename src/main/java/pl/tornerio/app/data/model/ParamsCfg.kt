/*
 * Serializable map from string keys to CustomParam values; a missing items field decodes as empty.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ParamsCfg(
    val items: Map<String, CustomParam> = emptyMap(),
)
