/*
 * A serializable pair of a display label and its value, both kept as text.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable data class Total(val label: String, val value: String)
