/*
 * Wraps a VisSwitch call in a composable lambda object, passing the captured checked state,
 * enabled flag and change callback to it unchanged.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable

internal class VisSwitchContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onCheckedChange: (Boolean) -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        VisSwitch(checked = checked, enabled = enabled, onCheckedChange = onCheckedChange)
    }
}
