package pl.tornerio.app.ui.common

/**
 * Jedna kolumna koła wyboru: pozycje, indeks zaznaczonej pozycji i opcjonalna etykieta.
 */
data class WheelColumn(
    val items: ArrayList<String>,
    val selected: Int,
    val label: String = "",
)
