/*
 * Passes each TaskEntity it receives unchanged to the view model's saveTask.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.TaskEntity

class SaveTaskAction(
    private val viewModel: AppViewModel
) : (TaskEntity) -> Unit {
    override fun invoke(task: TaskEntity) = viewModel.saveTask(task)
}
