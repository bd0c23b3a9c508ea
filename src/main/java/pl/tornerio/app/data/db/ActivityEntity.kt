/*
 * Room row for one logged activity in the activities table, keyed by a caller-supplied string id;
 * only id and date are required.
 */
package pl.tornerio.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "activities")
data class ActivityEntity(
    @PrimaryKey val id: String,
    val date: String,
    val time: String? = null,
    val type: String = "inne",
    val duration: String? = null,
    val km: Double? = null,
    val note: String? = null,
    val hr: Int? = null,                // tętno
)
