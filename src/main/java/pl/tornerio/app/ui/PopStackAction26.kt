/*
 * No-argument callable that passes its stack state to pop.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState

class PopStackAction26(
    private val stack: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() = pop(stack)
}
