/*
 * Wraps a fixed task list and a key selector as one index function.
 */
package pl.tornerio.app.ui.tasks

import pl.tornerio.app.data.db.TaskEntity

// Maps a list index to the stable key of the task at that position.
class TasksItemKey(
    private val key: (TaskEntity) -> Any,
    private val items: List<TaskEntity>,
) : (Int) -> Any {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
