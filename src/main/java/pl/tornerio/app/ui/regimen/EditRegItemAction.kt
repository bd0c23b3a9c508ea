package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.MutableState

import pl.tornerio.app.data.model.RegItem

/**
 * Click callback that sets the shared editing state to its item, replacing any earlier selection.
 */
internal class EditRegItemAction(
    private val item: RegItem,
    private val editing: MutableState<RegItem?>,
) : () -> Unit {
    override fun invoke() {
        editing.value = item
    }
}
