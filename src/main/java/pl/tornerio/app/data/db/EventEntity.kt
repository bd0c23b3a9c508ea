/*
 * Room entity for the events table, with one row per dated event keyed by a caller-supplied string
 * id.
 */
package pl.tornerio.app.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * The date and topic indices serve queries that filter on those columns, and questionsJson
 * defaults to an empty JSON array rather than null.
 */
@Serializable
@Entity(tableName = "events", indices = [Index("date"), Index("topic")])
data class EventEntity(
    @PrimaryKey val id: String,
    val date: String,
    val time: String? = null,
    val kind: String = "wizyta",
    val title: String,
    val note: String? = null,
    val topic: String? = null,
    val dental: String? = null,
    val planned: Boolean = false,
    val questionsJson: String = "[]",   // List<String> as JSON text
)
