/*
 * Turns a list index into a key by applying the given key function to the event at that index. An
 * index outside the list throws.
 */
package pl.tornerio.app.ui.calendar

import pl.tornerio.app.data.db.EventEntity

/** Maps a list index to the key of the item at that index. */
class CalendarItemKey2(
    private val key: (EventEntity) -> Any,
    private val items: List<EventEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
