/*
 * Passes the label id and moveTo to repo.deleteLabel; without a target the events go to "inne".
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun AppViewModel.deleteLabel(id: String, moveTo: String?) { viewModelScope.launch { repo.deleteLabel(id, moveTo ?: "inne") } }
