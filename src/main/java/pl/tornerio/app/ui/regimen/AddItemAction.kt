/*
 * Click handler that hands an AddItemUpdate to onUpdate, which applies it to the configuration.
 */
package pl.tornerio.app.ui.regimen

import java.time.LocalDate
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stopped

internal class AddItemAction(
    private val onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit,
    private val item: RegItem,
    private val today: LocalDate,
    private val stopped: Stopped
) : () -> Unit {

    override fun invoke() {
        // A new transform is built on every click, using the today value captured at construction.
        onUpdate(AddItemUpdate(item, today, stopped))
    }
}
