/*
 * Holds a label, a value, a gradient and a change callback, so that one GradientSlider call can be
 * run later as a composable invoke.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

class LabelsCardGradientSliderContent(
    val s: String,
    val f: Float,
    val gradient: Brush,
    val function: Function1<Float?, Unit>,
    val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        GradientSlider(s, f, gradient, function)
    }
}
