package pl.tornerio.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Configuration fragment stored as key -> JSON document.
 */
@Entity(tableName = "config")
data class ConfigEntity(
    @PrimaryKey val key: String,
    val json: String,
)
