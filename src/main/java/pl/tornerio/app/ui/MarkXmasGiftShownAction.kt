/*
 * Suspend block with a CoroutineScope receiver; it ignores the scope and calls
 * Flags.markXmasGiftShown with the Context it holds.
 */
package pl.tornerio.app.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import pl.tornerio.app.data.Flags

class MarkXmasGiftShownAction(
    private val context: Context
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Flags.markXmasGiftShown(context)
    }
}
