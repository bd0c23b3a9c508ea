package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.MutableState

import pl.tornerio.app.data.model.RegItem

/**
 * Click callback that sets the shared doseFor state to its item, replacing any earlier selection.
 */
internal class DoseForAction(
    private val item: RegItem,
    private val doseFor: MutableState<RegItem?>,
) : () -> Unit {
    override fun invoke() {
        doseFor.value = item
    }
}
