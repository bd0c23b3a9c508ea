/*
 * Click handlers that write a label into a shared state. Kind 1 stores only the label's id; every
 * other kind stores the whole EventLabel.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState
import pl.tornerio.app.data.model.EventLabel

class LabelsCardLabelAction(
    val label: EventLabel,
    val state: MutableState<Any?>,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> state.value = label
            1 -> state.value = label.id
            else -> state.value = label
        }
    }
}
