/*
 * Wraps the refractive-error chart in a titled section card for a lazy list, passing both colors
 * and both point lists through unchanged to WadaChartContent.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.tornerio.app.domain.Point
import pl.tornerio.app.ui.common.SectionCard

@Composable
internal fun SphChart(
    rightColor: Color,
    leftColor: Color,
    rightPoints: List<Point>,
    leftPoints: List<Point>
) {
      SectionCard(title = "Wada w czasie", note = "Równoważnik sferyczny (sfera + połowa cylindra), w dioptriach. Dotknij punktu, żeby zobaczyć wartość.", content = { WadaChartContent(rightColor, leftColor, rightPoints, leftPoints) })
}
