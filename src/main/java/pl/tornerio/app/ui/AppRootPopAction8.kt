/*
 * Zero-argument callback with the same body as AppRootPopAction, calling pop on its held
 * stack.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState

internal class AppRootPopAction8(
    private val stack: MutableState<List<String>>,
) : Function0<Unit> {
    override fun invoke() = pop(stack)
}
