/*
 * Pure transform that restores a stopped item into the active list of whatever configuration it is
 * given.
 */
package pl.tornerio.app.ui.regimen

import java.time.LocalDate
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stopped
import pl.tornerio.app.domain.newId

internal class AddItemUpdate(
    private val item: RegItem,
    private val today: LocalDate,
    private val stopped: Stopped
) : (RegimenCfg) -> RegimenCfg {

    // Re-adds the item under a fresh id and drops it from the stopped list.
    override fun invoke(c: RegimenCfg): RegimenCfg {
        // The arguments are positional, so copy's other fields stay unchanged.
        return c.copy(c.items + item.copy(newId("r", today.toString())), c.stopped - stopped)
    }
}
