/*
 * Wraps the refractive-error chart in a titled section card for a lazy list, passing both colors
 * and both point lists through unchanged to WadaChartContent.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.tornerio.app.domain.Point
import pl.tornerio.app.ui.common.SectionCard

internal class WadaItem(
    private val rightColor: Color,
    private val leftColor: Color,
    private val rightPoints: List<Point>,
    private val leftPoints: List<Point>
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
      // The card's content lambda has the column scope as receiver, and that scope is handed to
      // the chart's invoke as this.
      SectionCard(title = "Wada w czasie", note = "Równoważnik sferyczny (sfera + połowa cylindra), w dioptriach. Dotknij punktu, żeby zobaczyć wartość.", content = { WadaChartContent(rightColor, leftColor, rightPoints, leftPoints)(this) })
  }
}
