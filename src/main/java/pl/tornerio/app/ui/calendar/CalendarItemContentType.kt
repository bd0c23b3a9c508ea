/*
 * Turns a list index into a content type by applying the given function to the event at that
 * index. An index outside the list throws.
 */
package pl.tornerio.app.ui.calendar

import pl.tornerio.app.data.db.EventEntity

/** Maps a list index to the content type of the item at that index. */
class CalendarItemContentType(
    private val contentType: (EventEntity) -> Any?,
    private val items: List<EventEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
