/*
 * Passes each EventEntity it receives unchanged to the view model's saveEvent.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.EventEntity

class SaveEventAction(
    private val viewModel: AppViewModel
) : (EventEntity) -> Unit {
    override fun invoke(event: EventEntity) = viewModel.saveEvent(event)
}
