/*
 * Shows the task at a given index through TaskRow and records which task was picked for editing or
 * deleting by writing it into one of the two shared state holders.
 */
package pl.tornerio.app.ui.tasks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import pl.tornerio.app.data.db.TaskEntity

// Renders one task row; the edit and delete callbacks are remembered per task.
class TasksItemContent(
    private val items: List<TaskEntity>,
    private val onSave: (TaskEntity) -> Unit,
    private val editingState: MutableState<TaskEntity?>,
    private val deletingState: MutableState<TaskEntity?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val task = items[index]
        TaskRow(
            task = task, onSave = onSave,
            onEdit = remember(task) { { editingState.value = task } },
            onDelete = remember(task) { { deletingState.value = task } },
        )
    }
}
