/*
 * Upserts a single task, wrapped in a one-item list, in a view-model coroutine.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.TaskEntity

fun AppViewModel.saveTask(t: TaskEntity) {
    viewModelScope.launch { repo.db.tasks().upsert(listOf(t)) }
}
