/*
 * Wraps LockCard so that it can be invoked from composition with its settings snapshot, update
 * callback and lock availability.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.Settings

class LockCardContent(
    private val settings: Settings,
    private val onUpdate: (Settings.() -> Settings) -> Unit,
    private val lockAvailable: Boolean,
) {
    @Composable
    operator fun invoke() {
        LockCard(this.settings, this.onUpdate, this.lockAvailable)
    }
}
