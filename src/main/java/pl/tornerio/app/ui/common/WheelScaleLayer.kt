/*
 * A graphics-layer lambda that scales wheel rows to 92% unless their distance is zero.
 */
package pl.tornerio.app.ui.common

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class WheelScaleLayer(val distance: Int) : (ReusableGraphicsLayerScope) -> Unit {
    override operator fun invoke(scope: ReusableGraphicsLayerScope) {
        val s = if (distance == 0) 1f else 0.92f
        scope.scaleX = s
        scope.scaleY = s
    }
}
