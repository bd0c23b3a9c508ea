/*
 * Describes one chart series as a name, a list of points and a colour.
 */
package pl.tornerio.app.ui.results

import androidx.compose.ui.graphics.Color
import pl.tornerio.app.domain.Point

// Pojedyncza seria wykresu.
data class LineSeries(
    val name: String,
    val points: List<Point>,
    val color: Color,
)
