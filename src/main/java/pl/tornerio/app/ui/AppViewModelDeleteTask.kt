/*
 * Suspends while the tasks accessor on repo.db deletes the given task row.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.TaskEntity

suspend fun AppViewModel.deleteTask(t: TaskEntity) { repo.db.tasks().delete(t) }
