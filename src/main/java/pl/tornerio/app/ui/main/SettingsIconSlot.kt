/*
 * Keeps a settings callback and draws, inside a row, an icon button that runs it when tapped.
 */
package pl.tornerio.app.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class SettingsIconSlot(private val onOpenSettings: () -> Unit) {
    @Composable
    fun RowScope.Content() {
        IconButton(onClick = onOpenSettings) {
            Icon(
                Icons.Default.Settings,
                "Ustawienia",
                tint = OnSurface.copy(alpha = 0.6f),
            )
        }
    }
}
