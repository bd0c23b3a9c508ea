package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Definicja własnego parametru użytkownika: [n] – nazwa, [g] – grupa
 * (domyślnie „inne”), [u] – jednostka (domyślnie pusta).
 */
@Serializable
data class CustomParam(
    val n: String,
    val g: String = "inne",
    val u: String = ""
)
