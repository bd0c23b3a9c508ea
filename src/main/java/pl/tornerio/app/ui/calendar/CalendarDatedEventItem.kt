/*
 * Draws an event row at a given index that is never marked as past, with trailing text computed
 * from the event date and today.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import java.time.LocalDate

import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.domain.daysUntilTxt

/** Row for an upcoming event, with the days left until it as trailing text. */
class CalendarDatedEventItem(
    private val items: List<EventEntity>,
    private val onOpenEvent: (EventEntity) -> Unit,
    private val today: LocalDate?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val e = items[index]
        EventRow(
            e,
            isPast = false,
            onClick = { onOpenEvent(e) },
            trailing = daysUntilTxt(e.date, today!!),
        )
    }
}
