package pl.tornerio.app.domain

import kotlinx.serialization.Serializable

/** Pytanie z flagą odhaczenia. */
@Serializable
data class Question(val text: String, val done: Boolean = false)
