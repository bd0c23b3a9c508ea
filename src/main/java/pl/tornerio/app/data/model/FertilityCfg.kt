/*
 * Serializable holder of FertItem entries; an absent items field decodes as an empty list.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FertilityCfg(val items: List<FertItem> = emptyList())
