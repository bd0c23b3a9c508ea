/*
 * Holds one regimen entry as a kotlinx-serializable record identified by a string id.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when the input carries only id and name.
 */
@Serializable
data class RegItem(
    val id: String,
    val name: String,
    val dose: String = "",
    val slot: String = "rano",
    val substance: String = "",
    val purpose: String = "",
    val since: String = "",
    val note: String = "",
    val stock: Stock? = null,
)
