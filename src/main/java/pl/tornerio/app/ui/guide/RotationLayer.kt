/*
 * Applies the current value of a float state as the layer's Z-axis rotation, in degrees.
 */
package pl.tornerio.app.ui.guide

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class RotationLayer(private val rot: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.rotationZ = rot.value
    }
}
