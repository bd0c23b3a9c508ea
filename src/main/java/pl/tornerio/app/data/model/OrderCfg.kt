package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/** Globalna kolejność elementów oraz lista elementów ukrytych. */
@Serializable
data class OrderCfg(
    val order: List<String> = emptyList(),
    val hidden: List<String> = emptyList(),
)
