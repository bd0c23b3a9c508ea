/*
 * Lazy-list item that shows one TestDayRow for the value n. It holds no state of its own, so its
 * output depends only on n.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TestDayItem(
    private val n: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Modifier left at its default value.
        TestDayRow(n)
    }
}
