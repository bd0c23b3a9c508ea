/*
 * Builds the stopped-items toggle label from the current showStopped value and the cfg.stopped
 * count. For example, two stopped items currently shown gives "Ukryj odstawione (2)".
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import pl.tornerio.app.data.model.RegimenCfg

internal class RegimenStoppedToggle(
    private val cfg: RegimenCfg,
    private val showStopped: MutableState<Boolean>,
) {
    @Composable
    fun RowScope.Content() {
        Text((if (showStopped.value) "Ukryj" else "Pokaż") + " odstawione (${cfg.stopped.size})")
    }
}
