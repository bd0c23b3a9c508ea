/*
 * Callback that takes a TaskEntity and passes it to the view model's saveTask.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.TaskEntity

internal class AppRootSaveTaskRef(
    private val viewModel: AppViewModel,
) : Function1<TaskEntity, Unit> {
    override fun invoke(task: TaskEntity) = viewModel.saveTask(task)
}
