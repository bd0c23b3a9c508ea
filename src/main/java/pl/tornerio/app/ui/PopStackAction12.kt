/*
 * Callable object that hands its held stack state to pop.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState

class PopStackAction12(
    private val stack: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() = pop(stack)
}
