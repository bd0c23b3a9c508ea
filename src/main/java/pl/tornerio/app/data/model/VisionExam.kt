/*
 * Serializable record with a required id and date, plus place, per-side EyeRx values r and l,
 * optional pd, correction and note.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding needs only id and date; missing fields take their defaults, and pd stays null unless
 * supplied.
 */
@Serializable
data class VisionExam(
    val id: String,
    val date: String,
    val place: String = "",
    val r: EyeRx = EyeRx(),
    val l: EyeRx = EyeRx(),
    val pd: Double? = null,
    val correction: String = "",
    val note: String = ""
)
