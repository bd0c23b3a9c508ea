/*
 * The labels card's list changes that are not plain flips: saving a new or edited label
 * (LabelSaveAction) and moving a label one place up or down (LabelMoveAction). Both send the whole
 * list on as AppRootAction code 2.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.ui.AppRootAction

/** Confirm of the edit dialog: invoked with the typed name and the chosen "#RRGGBB" (or null). */
class LabelSaveAction(
    val label: EventLabel,
    val list: ArrayList<EventLabel>,
    val onSave: (Any?) -> Unit,
    val state: MutableState<Any?>,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val name = p1 as String
        val hex = p2 as String?
        val t = name.trim()
        val lid = label.id
        val labels = list
        // An empty id means a new label, so a unique id is built and the label is appended.
        // Otherwise the entry with the matching id gets the new name and color, and the list order
        // is kept.
        onSave(
            AppRootAction(
                2,
                if (lid.isEmpty()) {
                    val ids = labels.map { it.id }.toMutableList()
                    // Slug ASCII (bez polskich znaków), unikalny wśród istniejących id.
                    val baseSlug = t.lowercase(Locale.ROOT)
                        .replace('ł', 'l')
                        .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
                        .let { Pattern.compile("\\p{M}+").matcher(it).replaceAll("") }
                        .let { Pattern.compile("[^a-z0-9]+").matcher(it).replaceAll("_") }
                        .trim('_').take(24)
                    // Example: "Ból głowy" lowercases to "ból głowy" and ł becomes l. NFD plus mark
                    // removal gives "bol glowy", and the space becomes _, so the id is
                    // "k_bol_glowy". A name without letters or digits, such as "!!!", falls back to
                    // "k_etykieta".
                    var base = "k_" + baseSlug.ifBlank { "etykieta" }
                    // On a clash, suffixes count up from 2: if k_bol_glowy and k_bol_glowy_2 both
                    // exist, the new id is k_bol_glowy_3.
                    if (ids.contains(base)) {
                        var i = 2
                        while (ids.contains("${base}_$i")) {
                            i++
                        }
                        base = "${base}_$i"
                    }
                    labels + EventLabel(id = base, name = t, color = hex)
                } else labels.map { if (it.id == lid) it.copy(name = t, color = hex) else it }
            )
        )
        state.value = null
    }
}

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
        update(AppRootAction(2, cur))
    }
}
