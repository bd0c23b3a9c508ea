/*
 * Transform that drops one entry from the stopped list while keeping items and every other field
 * unchanged.
 */
package pl.tornerio.app.ui.regimen

import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stopped

internal class RemoveStoppedUpdate(private val stopped: Stopped) : (RegimenCfg) -> RegimenCfg {

    override fun invoke(c: RegimenCfg): RegimenCfg {
        return c.copy(c.items, c.stopped - stopped)
    }
}
