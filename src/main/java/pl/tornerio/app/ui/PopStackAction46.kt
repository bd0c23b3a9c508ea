/*
 * Callable object holding one stack state, which it sends to pop.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState

class PopStackAction46(
    private val stack: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() = pop(stack)
}
