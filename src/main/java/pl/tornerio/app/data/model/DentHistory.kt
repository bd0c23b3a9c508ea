package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Pozycja historii leczenia stomatologicznego. Wszystkie pola są opcjonalne,
 * więc JSON bez któregoś z nich dekoduje się z wartościami domyślnymi
 * (a nie kończy się `MissingFieldException`).
 */
@Serializable
data class DentHistory(
    val period: String = "",
    val title: String = "",
    val text: String = ""
)
