/*
 * Adapts one MutableState to a single (Any?) -> Any? callback so many form fields can share one
 * class, with classId choosing how the incoming value is cast and stored. Every variant except 3
 * writes the state and returns Unit. Variant 3 leaves the state alone and returns a DentalCfg copy
 * built from the state's number.
 */
package pl.tornerio.app.ui.results

import androidx.compose.runtime.MutableState
import pl.tornerio.app.data.model.Brush
import pl.tornerio.app.data.model.DentalCfg

// Wspólna lambda dla pól formularza: classId wybiera wariant.
// Wariant 3 zwraca zmienioną kopię DentalCfg, pozostałe ustawiają stan.
class AddResultStateSetter(private val classId: Int, private val state: MutableState<Any?>) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> setUnitPickerValue(state, p1 as Boolean)
        1 -> { state.value = p1 as String; Unit }
        2 -> { state.value = p1 as String; Unit }
        3 -> {
            val cfg = p1 as DentalCfg
            // Uses a default Brush when cfg.brush is null, then passes the state's value as an Int
            // to Brush.copy as its first argument.
            cfg.copy(
                brush = (cfg.brush ?: Brush()).copy(
                    (state.value as Number).toInt()
                )
            )
        }
        4 -> { state.value = p1 as Int; Unit }
        5 -> { state.value = p1 as Int; Unit }
        13 -> { state.value = p1 as String; Unit }
        // A null Int clears the field to an empty string, and 7 is stored as "7".
        14 -> { state.value = (p1 as Int?)?.toString() ?: ""; Unit }
        else -> {
            state.value = p1 as String
            Unit
        }
    }
}
