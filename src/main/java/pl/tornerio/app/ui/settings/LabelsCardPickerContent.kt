/*
 * Renders one of three pickers from a string and a change callback: kind 0 a CustomColorPicker,
 * kind 1 a Legend, and any other kind a UnitPicker.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import pl.tornerio.app.ui.results.UnitPicker

class LabelsCardPickerContent(
    val s: String,
    val function: Function1<Any?, Unit>,
    val changedFlags: Int,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> CustomColorPicker(s, function)
            1 -> Legend(s, function)
            else -> UnitPicker(s, function)
        }
    }
}
