/*
 * Two-argument confirm handlers. The secondary constructor used sets kind and packs its arguments
 * into the untyped slots a, b and c. Kind 0 saves a new or edited event label.
 * Kind 2 stores a custom parameter
 * and resets its input states. Each path casts the slots back to what its constructor put there
 * and ends by writing state.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import pl.tornerio.app.data.model.CustomParam
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.ui.SettingsPatch

class LabelsCardConfirmAction private constructor(
    val kind: Int,
    val a: Any,
    val b: Any,
    val c: Any,
    val state: MutableState<Any?>
) : Function2<Any?, Any?, Unit> {

    /**
     * Kind 2: a is the save function, b is the text state cleared to an empty string, c is the
     * Boolean state set false, and state receives the saved parameter's g.
     */
    constructor(
        function: (String, CustomParam) -> Unit,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>
    ) : this(2, function, state1, state2, state)

    constructor(
        label: EventLabel,
        list: ArrayList<EventLabel>,
        function: (Any?) -> Unit,
        state: MutableState<Any?>
    ) : this(0, label, list, function, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val name = p1 as String
                val hex = p2 as String?
                val t = name.trim()
                val existingLabel = a as EventLabel
                val lid = existingLabel.id
                val labels = b as ArrayList<EventLabel>
                val onSave = c as (Any?) -> Unit
                // An empty id means a new label, so a unique id is built and the label is
                // appended. Otherwise the entry with the matching id gets the new name and color,
                // and the list order is kept.
                onSave(
                    SettingsPatch(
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
                            // Example: "Ból głowy" lowercases to "ból głowy" and ł becomes l. NFD
                            // plus mark removal gives "bol glowy", and the space becomes _, so the
                            // id is "k_bol_glowy". A name without letters or digits, such as
                            // "!!!", falls back to "k_etykieta".
                            var base = "k_" + baseSlug.ifBlank { "etykieta" }
                            // On a clash, suffixes count up from 2: if k_bol_glowy and
                            // k_bol_glowy_2 both exist, the new id is k_bol_glowy_3.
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

            else -> {
                val key = p1 as String
                val param = p2 as CustomParam
                (a as (String, CustomParam) -> Unit)(key, param)
                state.value = param.g
                (b as MutableState<String>).value = ""
                (c as MutableState<Boolean>).value = false
            }
        }
    }
}
