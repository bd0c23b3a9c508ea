/*
 * Serializable pillar; only t is required, and the other fields fall back to empty values.
 */
package pl.tornerio.app.ui.guide

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pillar(
    val ic: String = "",
    val t: String,
    val s: String = "",
    val why: String = "",
    @SerialName("do")   val doList: List<String> = emptyList(),
    @SerialName("no")   val noList: List<String> = emptyList(),
)
