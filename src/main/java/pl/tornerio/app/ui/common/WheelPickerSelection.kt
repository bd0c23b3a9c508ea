/*
 * Reports the centered wheel index once scrolling stops, clamped into the items' bounds.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

// Reports the centered item once the list is no longer scrolling
suspend fun WheelPickerSelection(state: LazyListState, onSelect: (Int) -> Unit, items: ArrayList<*>, center: State<Int>) {
    if (!state.isScrollInProgress) {
        val c = center.value
        // For example, a center of 7 with 5 items gives 4. Items must be non-empty.
        val idx = c.coerceIn(0, items.lastIndex)
        onSelect(idx)
    }
}
