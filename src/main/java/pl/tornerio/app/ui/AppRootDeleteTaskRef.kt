/*
 * Callback that takes a TaskEntity and passes it to the view model's deleteTask.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.TaskEntity

internal class AppRootDeleteTaskRef(
    private val viewModel: AppViewModel,
) : Function1<TaskEntity, Unit> {
    override fun invoke(task: TaskEntity) = viewModel.deleteTask(task)
}
