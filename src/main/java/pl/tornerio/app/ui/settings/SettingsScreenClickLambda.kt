/*
 * Back-click handler for the settings screen that shares page with the screen, so that
 * clearing it closes the open page. For example, with page set to "x" and initialPage null, a
 * click sets page to null and onBack is not called.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState

internal class SettingsScreenClickLambda(
    private val initialPage: String?,
    private val onBack: () -> Unit,
    private val page: MutableState<String?>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // An open page is closed first, unless the screen was opened on a page; otherwise onBack runs.
        when (this.variant) {
            0 -> {
                if (page.value != null && initialPage == null) {
                    page.value = null
                } else {
                    onBack()
                }
            }
            else -> {
                if (page.value != null && initialPage == null) {
                    page.value = null
                } else {
                    onBack()
                }
            }
        }
    }
}
