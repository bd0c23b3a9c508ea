/*
 * Binds one event to the open callback, giving a row a no-argument click handler that forwards the
 * event's id.
 */
package pl.tornerio.app.ui.calendar

import pl.tornerio.app.data.db.EventEntity

// Click action that opens the given event by its id.
internal class EventOpenAction(
    private val onOpenEvent: (String) -> Unit,
    private val event: EventEntity,
) : () -> Unit {
    override fun invoke() {
        onOpenEvent(event.id)
    }
}
