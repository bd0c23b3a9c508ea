/*
 * Restart function for WheelField: it keeps every argument of one call, and on invoke takes the
 * composer from the first argument, sets bit 0 of changed and repeats the call, leaving the second
 * argument unused.
 */
package pl.tornerio.app.ui.common

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class WheelTextFieldLambda(
    val label: String,
    val value: String,
    val modifier: Modifier,
    val hint: String,
    val isEnabled: Boolean,
    val error: String,
    val onDecrement: () -> Unit,
    val onIncrement: () -> Unit,
    val changed: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        WheelField(label, value, modifier, hint, isEnabled, error, onDecrement, onIncrement, composer, updatedChanged)
    }
}
