/*
 * Draws the eye-pressure chart in a card column: a legend for the two eye colors, then a
 * multi-line chart with right-eye and left-eye series labelled in mmHg.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.tornerio.app.domain.IOP_RANGE
import pl.tornerio.app.domain.Point
import pl.tornerio.app.ui.results.LineSeries
import pl.tornerio.app.ui.results.MultiLineChart

// Chart of the intraocular pressure for both eyes, with the normal range shown as a band.
internal class IopChartContent(
    private val rightColor: Color,
    private val leftColor: Color,
    private val rightPoints: List<Point>,
    private val leftPoints: List<Point>
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
      Legend(rightColor, leftColor)
      // IOP_RANGE is passed as normalRange, and IopItem's note reads the same constant, so the
      // band and the text stay in step.
      MultiLineChart(series = listOf(LineSeries("Prawe (OP)", rightPoints, rightColor), LineSeries("Lewe (OL)", leftPoints, leftColor)), normalRange = IOP_RANGE, sub = "mmHg")
  }
}
