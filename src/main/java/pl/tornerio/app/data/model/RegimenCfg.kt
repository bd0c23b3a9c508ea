/*
 * Bundles regimen entries, stopped items, totals, a notice and an update string into one
 * serializable config.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes to an empty config.
 */
@Serializable
data class RegimenCfg(
    val items: List<RegItem> = emptyList(),
    val stopped: List<Stopped> = emptyList(),
    val totals: List<Total> = emptyList(),
    val notice: String = "",
    val updated: String = "",
)
