/*
 * Callable object that passes the shared string-list stack state to pop.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState

class PopStackAction10(
    private val stack: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() = pop(stack)
}
