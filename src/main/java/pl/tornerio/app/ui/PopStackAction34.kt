/*
 * No-argument callable that hands the held stack to pop.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState

class PopStackAction34(
    private val stack: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() = pop(stack)
}
