/*
 * Checks the three task orders on four tasks, one of them done.
 */
package pl.tornerio.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.tornerio.app.data.db.TaskEntity

class TaskSortTest {
    private val tasks = listOf(
        TaskEntity("a", "a", due = "2025-03-01", created = "2025-02-10", sortOrder = 2),
        TaskEntity("b", "b", created = "2025-02-01", sortOrder = 1),
        TaskEntity("c", "c", done = true, created = "2025-03-01", sortOrder = 0),
        TaskEntity("d", "d", due = "2025-02-01", created = "2025-01-15", sortOrder = 3),
    )

    private fun ids(s: TaskSort) = s.sort(tasks).joinToString("") { it.id }

    // Open tasks come first in every order; done ones follow.
    @Test
    fun eachOrderBreaksTiesByItsKey() {
        // Order follows sortOrder b1, a2, d3; Due puts b, which has no due date, before d and a by
        // date; Created is newest first, a, b, d; done c is last each time.
        assertEquals("badc", ids(TaskSort.Order))
        assertEquals("bdac", ids(TaskSort.Due))
        assertEquals("abdc", ids(TaskSort.Created))
    }
}
