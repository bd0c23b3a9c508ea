/*
 * Suspends while the events accessor on repo.db deletes the given event row.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.EventEntity

suspend fun AppViewModel.deleteEvent(e: EventEntity) { repo.db.events().delete(e) }
