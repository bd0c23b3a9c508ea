/*
 * Draws the refractive-error chart inside a card column. It shows a legend for the two eye colors
 * first. Below it sits a single multi-line chart that holds the right-eye series and then the
 * left-eye series.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.diop
import pl.tornerio.app.ui.results.LineSeries
import pl.tornerio.app.ui.results.MultiLineChart

// Chart of the spherical equivalent for both eyes, in diopters.
@Composable
internal fun WadaChartContent(
    rightColor: Color,
    leftColor: Color,
    rightPoints: List<Point>,
    leftPoints: List<Point>
) {
      Legend(rightColor, leftColor)
      // The y values are formatted by diop and labelled with the unit D, while the x axis comes
      // straight from each Point list.
      MultiLineChart(series = listOf(LineSeries("Prawe (OP)", rightPoints, rightColor), LineSeries("Lewe (OL)", leftPoints, leftColor)), formatValue = ::diop, suffix = "D")
}
