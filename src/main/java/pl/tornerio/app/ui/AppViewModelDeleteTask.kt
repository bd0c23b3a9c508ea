/*
 * Launches in viewModelScope, where the tasks accessor on repo.db deletes the given task row.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.TaskEntity

fun AppViewModel.deleteTask(t: TaskEntity) { viewModelScope.launch { repo.db.tasks().delete(t) } }
