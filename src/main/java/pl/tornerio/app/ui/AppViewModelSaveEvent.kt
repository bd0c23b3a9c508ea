/*
 * Saves one event by passing a single-item list to the events upsert.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.EventEntity

suspend fun AppViewModel.saveEvent(e: EventEntity) { repo.db.events().upsert(listOf(e)) }
