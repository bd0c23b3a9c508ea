/*
 * Upserts a single task, wrapped in a one-item list, in a view-model coroutine.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.db.withDone

fun AppViewModel.saveTask(t: TaskEntity) {
    viewModelScope.launch { repo.db.tasks().upsert(listOf(t)) }
}

/** Ticks a task done or reopens it; withDone stamps or clears doneAt. */
fun AppViewModel.toggleTask(t: TaskEntity) = saveTask(t.withDone(!t.done))
