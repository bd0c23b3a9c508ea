package pl.tornerio.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Backup log entry: one row = one backup/restore event, described by its metadata.
 */
@Entity(tableName = "backup_log")
data class BackupLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val at: String,                 // timestamp of the event
    val op: String,                 // kind of operation
    val status: String,             // outcome of the operation
    val what: String,               // human-readable summary for the list
    val format: String? = null,     // backup format or null
    val fileName: String? = null,   // name of the file
    val sizeBytes: Long? = null,    // size of the input/output file
    val processed: Int? = null,     // record statistics
    val skipped: Int? = null,
    val rejected: Int? = null,
    val durationMs: Long? = null,   // duration of the operation
    val error: String? = null,      // error message
    val full: Boolean = false
)
