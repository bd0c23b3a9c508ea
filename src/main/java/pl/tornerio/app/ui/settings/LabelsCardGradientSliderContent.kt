/*
 * Holds a label, a value, a gradient and a change callback, so that one GradientSlider call can be
 * run later as a composable invoke.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

class LabelsCardGradientSliderContent(
    val label: String,
    val value: Float,
    val gradient: Brush,
    val onChange: Function1<Float?, Unit>,
    val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        GradientSlider(label, value, gradient, onChange)
    }
}
