/*
 * Back-click handler for the settings screen that shares openGroup with the screen, so that
 * clearing it closes the open group. For example, with openGroup set to "x" and group null, a
 * click sets openGroup to null and onBack is not called.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState

internal class SettingsScreenClickLambda(
    private val group: String?,
    private val onBack: () -> Unit,
    private val openGroup: MutableState<String?>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // An open group is closed first, unless a fixed group was given; otherwise onBack runs.
        when (this.variant) {
            0 -> {
                if (openGroup.value != null && group == null) {
                    openGroup.value = null
                } else {
                    onBack()
                }
            }
            else -> {
                if (openGroup.value != null && group == null) {
                    openGroup.value = null
                } else {
                    onBack()
                }
            }
        }
    }
}
