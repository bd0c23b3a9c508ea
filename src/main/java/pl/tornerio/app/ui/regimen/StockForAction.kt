package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.MutableState

import pl.tornerio.app.data.model.RegItem

/**
 * Click callback that sets the shared stockFor state to its item, replacing any earlier selection.
 */
internal class StockForAction(
    private val item: RegItem,
    private val stockFor: MutableState<RegItem?>,
) : () -> Unit {
    override fun invoke() {
        stockFor.value = item
    }
}
