/*
 * Click handler that discards a stopped entry without restoring it, by passing RemoveStoppedUpdate
 * to onUpdate.
 */
package pl.tornerio.app.ui.regimen

import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stopped

internal class RemoveStoppedAction(
    private val onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit,
    private val stopped: Stopped
) : () -> Unit {

    override fun invoke() {
        onUpdate(RemoveStoppedUpdate(stopped))
    }
}
