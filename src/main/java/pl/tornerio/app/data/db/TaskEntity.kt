/*
 * Task record with its text, a done flag, optional due, created and doneAt strings, and a sort
 * order defaulting to 1000.
 */
package pl.tornerio.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "tasks")
data class TaskEntity(
    @PrimaryKey val id: String,
    val text: String,
    val done: Boolean = false,
    val due: String? = null,
    val created: String? = null,
    val sortOrder: Long = 1000,
    val doneAt: String? = null,
)
