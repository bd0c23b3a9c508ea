/*
 * Serializable guide root; both lists default to empty, so missing keys still decode.
 */
package pl.tornerio.app.ui.guide

import kotlinx.serialization.Serializable

@Serializable
data class Guide(
    val gold: List<String> = emptyList(),
    val pillars: List<Pillar> = emptyList(),
)
