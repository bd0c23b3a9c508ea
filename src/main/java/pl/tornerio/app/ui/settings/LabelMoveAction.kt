/*
 * Moving a label one place up or down in the labels card.
 * It sends the whole list on as SettingsPatch code 2.
 */
package pl.tornerio.app.ui.settings

import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.ui.SettingsPatch

/** Menu "Przesuń wyżej/niżej": invoked with the direction, -1 or 1. */
class LabelMoveAction(
    val labels: ArrayList<EventLabel>,
    val l: EventLabel,
    val update: (Any?) -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        val dir = arg as Int
        var cur: List<EventLabel> = labels
        val id = l.id
        val iterator = cur.iterator()
        var index = 0
        // A linear scan by id finds the label's position, or -1 if no entry has that id.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1
                break
            }
            if (iterator.next().id == id) {
                break
            }
            index++
        }
        // dir is added to the found index; with index 2 and dir -1 the target is 1.
        val target = dir + index
        // A move that would leave the list, such as the last item moved by +1, is skipped and the
        // list is dispatched unchanged.
        if (index >= 0 && target >= 0 && target < cur.size) {
            val list = cur.toMutableList()
            // The element is removed first and then inserted at target in the shortened list; for
            // +1 from the second-to-last slot this becomes an append.
            list.add(target, list.removeAt(index))
            cur = list
        }
        update(SettingsPatch(2, cur))
    }
}
