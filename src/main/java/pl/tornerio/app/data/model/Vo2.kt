/*
 * Serializable pair of a date string and a Double value, both required when decoding.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Vo2(val date: String, val value: Double)
