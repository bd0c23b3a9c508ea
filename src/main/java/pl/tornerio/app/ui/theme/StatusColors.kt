/*
 * Holds one status palette: ten Compose Colors, giving each of five statuses a main
 * color and a container color, compared by value. Palettes are built positionally in Color.kt, so
 * constructor order is the contract with that file. equals, hashCode and toString all walk the
 * fields in that same order.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.ui.graphics.Color

// Paleta statusowa: sukces, ostrzeżenie, błąd, informacja i stan neutralny,
// każdy z kolorem głównym i tonalnym tłem (Container).
/**
 * Ten parameters of one type mean a misordered argument compiles silently. Callers must pass
 * success, successContainer, warning, warningContainer, error, errorContainer, info,
 * infoContainer, neutral, neutralContainer: fields come in pairs, a status color followed by its
 * container background.
 */
data class StatusColors(
    val success: Color,
    val successContainer: Color,
    val warning: Color,
    val warningContainer: Color,
    val error: Color,
    val errorContainer: Color,
    val info: Color,
    val infoContainer: Color,
    val neutral: Color,
    val neutralContainer: Color,
)
