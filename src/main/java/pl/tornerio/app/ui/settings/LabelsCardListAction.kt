/*
 * Click handlers that rebuild the label list and send it as SettingsPatch code 2. Kind 0 flips
 * hidden on the label with the matching id. Any other kind resets that label to its BUILTIN_LABELS
 * entry. Both keep the list order.
 */
package pl.tornerio.app.ui.settings

import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.domain.BUILTIN_LABELS
import pl.tornerio.app.ui.SettingsPatch

class LabelsCardListAction(
    val list: ArrayList<EventLabel>,
    val label: EventLabel,
    val callback: Function1<Any?, Unit>,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val next = list.map {
                    if (it.id == label.id) it.copy(hidden = !it.hidden) else it
                }
                callback(SettingsPatch(2, next))
            }

            else -> {
                val next = list.map {
                    // The built-in lookup runs only for the matching row and keeps that row's
                    // hidden flag. It throws if the id has no built-in entry.
                    if (it.id == label.id) BUILTIN_LABELS.first { b ->
                        b.id == label.id
                    }.copy(hidden = it.hidden) else it
                }
                callback(SettingsPatch(2, next))
            }
        }
    }
}
