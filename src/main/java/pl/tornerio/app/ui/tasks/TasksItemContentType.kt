/*
 * Turns an index into the content type of the task at that position in items.
 */
package pl.tornerio.app.ui.tasks

import pl.tornerio.app.data.db.TaskEntity

class TasksItemContentType(
    private val contentType: (TaskEntity) -> Any?,
    private val items: List<TaskEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
