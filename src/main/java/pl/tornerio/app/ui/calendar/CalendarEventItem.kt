/*
 * Draws the event row at a given index and marks it as past by comparing the event with a fixed
 * moment.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import java.time.LocalDateTime

import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.domain.isPast

/** Row for an event, marked as past relative to [now]. */
class CalendarEventItem(
    private val items: List<EventEntity>,
    private val now: LocalDateTime,
    private val onOpenEvent: (EventEntity) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Both the list and now are set when the item is created, so the past check uses that
        // moment on every recomposition, not the current time.
        val e = items[index]
        EventRow(
            e,
            isPast = e.isPast(now),
            onClick = { onOpenEvent(e) },
        )
    }
}
