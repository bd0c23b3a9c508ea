/*
 * Saves one event by passing a single-item list to the events upsert.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.EventEntity

fun AppViewModel.saveEvent(e: EventEntity) { viewModelScope.launch { repo.db.events().upsert(listOf(e)) } }
