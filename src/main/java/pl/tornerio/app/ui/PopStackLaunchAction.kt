/*
 * Suspend block with a CoroutineScope receiver; it ignores the scope and only passes the held
 * stack to pop.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PopStackLaunchAction(
    private val stack: MutableState<List<String>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pop(stack)
    }
}
