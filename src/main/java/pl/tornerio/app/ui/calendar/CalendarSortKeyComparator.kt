/*
 * Sorts events in ascending order by comparing the values that sortKey returns for each event.
 */
package pl.tornerio.app.ui.calendar

import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.domain.sortKey

/** Orders events ascending by their sort key. */
class CalendarSortKeyComparator : Comparator<EventEntity> {
    override fun compare(a: EventEntity, b: EventEntity): Int = compareValues(a.sortKey(), b.sortKey())
}
