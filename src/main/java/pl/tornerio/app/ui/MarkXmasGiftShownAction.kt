/*
 * Suspend block for a coroutine launch; it ignores the scope and calls Files.markXmasGiftShown
 * with the Context it holds.
 */
package pl.tornerio.app.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import pl.tornerio.app.data.Files

class MarkXmasGiftShownAction(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Files.markXmasGiftShown(context)
    }
}
