/*
 * Runs as an endless gesture loop that returns only when its coroutine is cancelled, writing
 * straight into the caller's float state.
 */
package pl.tornerio.app.ui.main

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Zmniejsza offset paska (nie poniżej zera), gdy wciśnięty palec przesuwa się w dół,
 * a zmiana nie została skonsumowana. Nasłuchuje w przebiegu Final.
 */
suspend fun AwaitPointerEventScope.trackBarOffset(barOffset: MutableFloatState) {
    while (true) {
        val event = awaitPointerEvent(pass = PointerEventPass.Final)
        // Only the first pointer change is read; events without changes are skipped.
        val change = event.changes.firstOrNull() ?: continue
        if (change.pressed && !change.isConsumed) {
            val dy = change.position.y - change.previousPosition.y
            if (dy > 0 && barOffset.floatValue > 0f) {
                // Example: offset 10 and dy 25 gives -15, clamped to 0; offset 30 gives 5.
                barOffset.floatValue = (barOffset.floatValue - dy).coerceAtLeast(0f)
            }
        }
    }
}
