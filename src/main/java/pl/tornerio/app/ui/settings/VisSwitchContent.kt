/*
 * Wraps a VisSwitch call in a composable lambda object, passing the captured checked state,
 * enabled flag and change callback to it unchanged.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable

@Composable
internal fun VisSwitchContent(checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    VisSwitch(checked = checked, enabled = enabled, onCheckedChange = onCheckedChange)
}
