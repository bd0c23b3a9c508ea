/*
 * Zero-argument click handlers that read or reset a shared state and then call callback. Kind 0
 * reports null and then sets the state false. Kinds 1 to 3 pass the state's String, and kind 2
 * trims it first. Kind 4 and above set the state false and then pass -1 or 1.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState

class LabelsCardClickAction(
    val kind: Int,
    val state: MutableState<Any?>,
    val callback: (Any?) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                callback(null)
                state.value = false
            }

            1 -> {
                // Kinds 1 to 3 throw if the state holds null or a non-String.
                val text = state.value as String
                callback(text)
            }

            2 -> {
                val text = (state.value as String).trim()
                callback(text)
            }

            3 -> {
                val docUrl = state.value as String
                callback(docUrl)
            }

            4 -> {
                state.value = false
                callback(-1)
            }

            else -> {
                state.value = false
                callback(1)
            }
        }
    }
}
