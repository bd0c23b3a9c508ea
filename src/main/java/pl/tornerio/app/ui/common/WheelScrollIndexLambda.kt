/*
 * Computes the wheel's centred item index from the list's first visible index and offset, for a
 * fixed item height.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.lazy.LazyListState

class WheelScrollIndexLambda(
    val state: LazyListState,
    val itemHeight: Float
) : Function0<Int> {
    // Rounds to the nearest item: counts the next one once more than half of the first visible item is scrolled away.
    override fun invoke(): Int {
        // With itemHeight 40, an offset of 25 turns index 3 into 4, while an offset of exactly 20
        // keeps 3.
        return state.scrollPosition.index +
            if (state.scrollPosition.scrollOffset > (itemHeight / 2)) 1 else 0
    }
}
