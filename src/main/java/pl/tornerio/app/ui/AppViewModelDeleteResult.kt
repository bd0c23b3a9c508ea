/*
 * Launches in viewModelScope, where the results accessor on repo.db deletes the given result item.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.ResultEntity

fun AppViewModel.deleteResult(item: ResultEntity) { viewModelScope.launch { repo.db.results().delete(item) } }
