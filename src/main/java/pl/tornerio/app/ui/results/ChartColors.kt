/*
 * Bundles three chart colours: an optimal band, a lab band and the plot line.
 */
package pl.tornerio.app.ui.results

import androidx.compose.ui.graphics.Color

// Kolory wykresu: pas optymalny, pas laboratoryjny i linia.
data class ChartColors(
    val bandOpt: Color,
    val bandLab: Color,
    val plot: Color,
)
