/*
 * The app's whole-database backup as one JSON document: every table and every config row.
 * export reads all of it, parse recognises a backup by its tables and gives null for any other
 * text, and apply writes a parsed backup back in one transaction, either over emptied tables
 * (replace) or merged by id. The settings row is written only with resetPreferences, the other
 * config rows only with extensions.
 */
package pl.tornerio.app.data

import androidx.room.withTransaction
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.jsonObject
import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.db.AppDatabase
import pl.tornerio.app.data.db.ConfigEntity
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.AppJson

object Backup {
    /** Limit kopii: tyle samo, ile przyjmuje zapis ze sprawdzeniem (Files.writeVerified). */
    const val MAX_BYTES = 52428800L

    private val TABLES = listOf("results", "events", "tasks", "activities", "config")

    @Serializable
    data class Parsed(
        val app: String = "tornerio",
        val version: Int = 1,
        val exported: String? = null,
        val results: List<ResultEntity> = emptyList(),
        val events: List<EventEntity> = emptyList(),
        val tasks: List<TaskEntity> = emptyList(),
        val activities: List<ActivityEntity> = emptyList(),
        val config: Map<String, String> = emptyMap(),
    )

    suspend fun export(db: AppDatabase): String = AppJson.encodeToString(
        Parsed.serializer(),
        Parsed(
            exported = java.time.LocalDateTime.now().withNano(0).toString(),
            results = db.results().all(),
            events = db.events().all(),
            tasks = db.tasks().all(),
            activities = db.activities().all(),
            config = db.config().all().associate { it.key to it.json },
        ),
    )

    /** Kopia to obiekt JSON z co najmniej jedną z tabel; wszystko inne daje null. */
    fun parse(text: String): Parsed? = runCatching {
        val raw = text.removePrefix("\uFEFF").trim()
        val obj = AppJson.parseToJsonElement(raw).jsonObject
        if (TABLES.none { it in obj }) null else AppJson.decodeFromString(Parsed.serializer(), raw)
    }.getOrNull()

    suspend fun apply(
        db: AppDatabase,
        parsed: Parsed,
        replace: Boolean,
        resetPreferences: Boolean,
        extensions: Boolean = true,
    ) {
        db.withTransaction {
            if (replace) {
                db.results().clear()
                db.events().clear()
                db.tasks().clear()
                db.activities().clear()
            }
            db.results().upsert(parsed.results)
            db.events().upsert(parsed.events)
            db.tasks().upsert(parsed.tasks)
            db.activities().upsert(parsed.activities)
            for ((key, json) in parsed.config) {
                if (if (key == "settings") resetPreferences else extensions) db.config().put(ConfigEntity(key, json))
            }
        }
    }

    fun checkExportSize(json: String) {
        if (json.toByteArray(Charsets.UTF_8).size > MAX_BYTES) throw FileTooLarge()
    }
}
