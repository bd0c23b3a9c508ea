/*
 * Renders one calendar event in the dental list, marking it past only when its date is strictly
 * before today, and gives EventRow an open action remembered per callback and event.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.LocalDate
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.ui.calendar.EventRow

class DentalEventItem(
    private val items: List<EventEntity>,
    private val today: LocalDate,
    private val onOpenEvent: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val event = items[i]
        // ISO dates compare chronologically as plain strings
        val past = event.date < today.toString()
        // Keying remember on both values rebuilds the action only when either of them changes.
        EventRow(event, past, remember(onOpenEvent, event) { { onOpenEvent(event.id) } })
    }
}
