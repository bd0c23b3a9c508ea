/*
 * Serializable record of a date string with an optional note.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BrushLog(val date: String, val note: String = "")
