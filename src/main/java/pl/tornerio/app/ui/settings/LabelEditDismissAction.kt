/*
 * Zero-argument handlers that pass a fixed text to callback and update a state. The two public
 * constructors differ only in parameter order, and that order sets kind.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState

class LabelEditDismissAction private constructor(
    val kind: Int,
    val callback: Function1<Any?, Unit>,
    val text: String,
    val state: MutableState<Any?>
) : Function0<Unit> {

    constructor(text: String, callback: Function1<Any?, Unit>, state: MutableState<Any?>) :
        this(1, callback, text, state)

    constructor(callback: Function1<Any?, Unit>, text: String, state: MutableState<Any?>) :
        this(0, callback, text, state)

    override fun invoke() {
        // Kind 0 calls back first and then sets the state false. Kind 1 stores the text in the
        // state before calling back.
        when (kind) {
            0 -> {
                callback(text)
                state.value = false
            }

            else -> {
                state.value = text
                callback(text)
            }
        }
    }
}
