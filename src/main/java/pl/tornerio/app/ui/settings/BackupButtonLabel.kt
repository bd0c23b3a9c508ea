/*
 * Supplies the backup button's text in a row, which changes once a backup folder has been chosen
 * in the settings.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.Settings

internal class BackupButtonLabel(private val settings: Settings) {
    @Composable
    fun RowScope.Label() {
        Text(if (settings.backupUri == null) "Wybierz folder" else "Zmień folder")
    }
}
