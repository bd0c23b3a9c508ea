/*
 * Draws the eye-pressure chart in a card column: a legend for the two eye colors, then a
 * multi-line chart with right-eye and left-eye series labelled in mmHg.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.tornerio.app.domain.IOP_RANGE
import pl.tornerio.app.domain.Point
import pl.tornerio.app.ui.results.LineSeries
import pl.tornerio.app.ui.results.MultiLineChart

// Chart of the intraocular pressure for both eyes, with the normal range shown as a band.
@Composable
internal fun IopChartContent(
    rightColor: Color,
    leftColor: Color,
    rightPoints: List<Point>,
    leftPoints: List<Point>
) {
      Legend(rightColor, leftColor)
      // IOP_RANGE is passed as band, and IopChart's note reads the same constant, so the
      // band and the text stay in step.
      MultiLineChart(series = listOf(LineSeries("Prawe (OP)", rightPoints, rightColor), LineSeries("Lewe (OL)", leftPoints, leftColor)), band = IOP_RANGE, suffix = "mmHg")
}
