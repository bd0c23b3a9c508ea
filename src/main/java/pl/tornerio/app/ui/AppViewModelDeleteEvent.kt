/*
 * Launches in viewModelScope, where the events accessor on repo.db deletes the given event row.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.EventEntity

fun AppViewModel.deleteEvent(e: EventEntity) { viewModelScope.launch { repo.db.events().delete(e) } }
