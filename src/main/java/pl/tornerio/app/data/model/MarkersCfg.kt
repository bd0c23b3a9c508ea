/*
 * Wraps a serializable marker list, which decodes as empty when absent.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MarkersCfg(val items: List<Marker> = emptyList())
