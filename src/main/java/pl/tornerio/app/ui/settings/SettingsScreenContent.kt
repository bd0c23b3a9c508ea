/*
 * Wraps a SettingsScreen call in a composable lambda object and forwards all nine captured values
 * to it unchanged on every invoke.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.Settings

/**
 * Every field is a val read only inside invoke, so showing different settings, selection or labels
 * needs a new instance.
 */
internal class SettingsScreenContent(
    private val settings: Settings,
    private val onUpdate: (Settings) -> Unit,
    private val onClose: () -> Unit,
    private val compact: Boolean,
    private val selectedGroup: String?,
    private val onGroupClick: () -> Unit,
    private val labels: Map<String, String>,
    private val available: Boolean,
    private val content: @Composable () -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        SettingsScreen(
            settings = settings,
            onUpdate = onUpdate,
            onClose = onClose,
            compact = compact,
            selectedGroup = selectedGroup,
            onGroupClick = onGroupClick,
            labels = labels,
            available = available,
            content = content
        )
    }
}
