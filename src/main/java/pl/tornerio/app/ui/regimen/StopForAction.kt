package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.MutableState

import pl.tornerio.app.data.model.RegItem

/**
 * Click callback that sets the shared stopFor state to its item, replacing any earlier selection.
 */
internal class StopForAction(
    private val item: RegItem,
    private val stopFor: MutableState<RegItem?>,
) : () -> Unit {
    override fun invoke() {
        stopFor.value = item
    }
}
