/*
 * Pairs a fraction with a status and its display text.
 */
package pl.tornerio.app.domain

data class Progress(val frac: Float, val status: Status, val text: String)
