/*
 * Zero-argument callback that hands its held navigation stack to pop.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState

internal class AppRootPopAction(
    private val stack: MutableState<List<String>>,
) : Function0<Unit> {
    override fun invoke() = pop(stack)
}
