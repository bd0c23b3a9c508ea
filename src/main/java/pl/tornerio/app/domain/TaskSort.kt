/*
 * Orders of the tasks list. Each keeps open tasks before done ones and breaks ties by its own
 * TaskThenByComparator branch; a stable sort leaves the DAO's order (done, sortOrder, created)
 * for tasks that still tie.
 */
package pl.tornerio.app.domain

import pl.tornerio.app.data.db.TaskEntity

enum class TaskSort(val label: String, private val variant: Int) {
    Order("Moja kolejność", 4), Due("Termin", 3), Created("Najnowsze", 5);

    fun sort(tasks: List<TaskEntity>): List<TaskEntity> =
        tasks.sortedWith(TaskThenByComparator(compareBy { it.done }, variant))
}
