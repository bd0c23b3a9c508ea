/*
 * Places the eye-pressure chart in a section card for a lazy list. The card's note states the
 * normal range that the chart shades.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.tornerio.app.domain.IOP_RANGE
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.nf
import pl.tornerio.app.ui.common.SectionCard

@Composable
internal fun IopChart(
    rightColor: Color,
    leftColor: Color,
    rightPoints: List<Point>,
    leftPoints: List<Point>
) {
      // The note's bounds come from IOP_RANGE through nf when the card composes, so changing that
      // constant updates this text without editing the string.
      SectionCard(title = "Ciśnienie w oku", note = "Zielone pasmo: typowa norma ${nf(IOP_RANGE.first)}–${nf(IOP_RANGE.second)} mmHg.", content = { IopChartContent(rightColor, leftColor, rightPoints, leftPoints) })
}
