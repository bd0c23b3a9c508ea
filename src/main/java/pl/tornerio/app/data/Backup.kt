/*
 * The app's whole-database backup as one JSON document: every table and every config row.
 * export reads all of it, parse recognises a backup by its tables and gives null for any other
 * text, and apply writes a parsed backup back in one transaction, either over emptied tables
 * (replace) or merged by id. The settings row is written only with resetPreferences, the other
 * config rows only with extensions.
 * resultsCsv and parseCsv write and read lab results as CSV with the header
 * Year,Month,Day,Item Name,Item Abbr,Value,Unit: rows are matched to parameters by key, alias or
 * name, brought to the parameter's unit where Units knows the conversion, and unreadable rows are
 * counted as skipped.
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
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.Units
import pl.tornerio.app.domain.csvValue
import pl.tornerio.app.domain.parseValue
import java.time.LocalDate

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
    ) {
        /** Wiersze wszystkich tabel, liczone w dzienniku kopii. */
        val records: Int get() = results.size + events.size + tasks.size + activities.size
    }

    suspend fun export(db: AppDatabase): String = encode(snapshot(db))

    /** Cała baza w postaci kopii, jeszcze nie zapisana jako JSON. */
    suspend fun snapshot(db: AppDatabase) = Parsed(
        exported = java.time.LocalDateTime.now().withNano(0).toString(),
        results = db.results().all(),
        events = db.events().all(),
        tasks = db.tasks().all(),
        activities = db.activities().all(),
        config = db.config().all().associate { it.key to it.json },
    )

    fun encode(p: Parsed): String = AppJson.encodeToString(Parsed.serializer(), p)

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

    // ── CSV wyników ──────────────────────────────────────────────────────────────────────────────
    const val CSV_HEADER = "Year,Month,Day,Item Name,Item Abbr,Value,Unit"

    /** Wczytany CSV: wyniki do zapisu, liczba pominiętych wierszy i nazwy parametrów spoza listy. */
    data class CsvResult(
        val results: List<ResultEntity>,
        val bad: Int,
        val unknown: List<String>,
    )

    /** Jeden wiersz na wynik; Item Abbr = klucz, więc parseCsv wczyta plik z powrotem. */
    fun resultsCsv(rs: List<ResultEntity>): String = buildString {
        append(CSV_HEADER).append('\n')
        for (r in rs) {
            (r.date.split("-") + listOf(r.name, r.key, "${r.cmp ?: ""}${r.value}", r.unit))
                .joinTo(this, ",") { f -> if (f.any { it == ',' || it == '"' }) "\"${f.replace("\"", "\"\"")}\"" else f }
            append('\n')
        }
    }

    fun parseCsv(text: String, catalog: Catalog, customKeys: Set<String>): CsvResult {
        // Klucz po kluczu, aliasie albo nazwie z katalogu, porównywanych po ParamRegistry.norm.
        val keys = HashMap<String, String>()
        catalog.params.forEach { (k, d) -> keys[ParamRegistry.norm(d.n)] = k }
        catalog.alias.forEach { (a, k) -> keys[ParamRegistry.norm(a)] = k }
        (catalog.params.keys + customKeys).forEach { keys[ParamRegistry.norm(it)] = it }
        fun find(s: String) = if (s.isBlank()) null else keys[ParamRegistry.norm(s)] ?: keys[ParamRegistry.slug(s)]

        var cols = CSV_HEADER.lowercase().split(",")
        val results = ArrayList<ResultEntity>()
        val unknown = LinkedHashSet<String>()
        var bad = 0
        for (line in text.removePrefix("\uFEFF").lines()) {
            // Puste linie i ogrodzenia ``` z odpowiedzi czatu nie są wierszami.
            if (line.isBlank() || line.trim().startsWith("```")) continue
            val row = csvSplit(line)
            if (row[0].trim().equals("year", ignoreCase = true)) {
                cols = row.map { it.trim().lowercase() }
                continue
            }
            fun col(c: String) = csvValue(cols, row, c)
            val date = runCatching { LocalDate.of(col("year").toInt(), col("month").toInt(), col("day").toInt()).toString() }.getOrNull()
            val pv = parseValue(col("value"))
            val name = col("item name").ifBlank { col("item abbr") }
            if (date == null || pv == null || name.isBlank()) {
                bad++
                continue
            }
            val key = find(col("item abbr")) ?: find(col("item name"))
                ?: ParamRegistry.slug(name).also { unknown += name }
            val def = catalog.params[key]
            val unit = col("unit")
            // Inna obsługiwana jednostka: wartość w jednostce parametru, oryginał w origValue/origUnit.
            val conv = Units.table[key]?.firstOrNull { it.from == Units.norm(unit) }
            results += if (def != null && conv != null) {
                ResultEntity(ParamRegistry.resultId(date, key), date, key, def.n, conv.f(pv.value), def.u, pv.cmp, "csv", pv.value, unit)
            } else {
                val u = if (def != null && (unit.isBlank() || Units.norm(unit) == Units.norm(def.u))) def.u else unit
                ResultEntity(ParamRegistry.resultId(date, key), date, key, def?.n ?: name, pv.value, u, pv.cmp, "csv")
            }
        }
        return CsvResult(results, bad, unknown.toList())
    }

    // Pola rozdzielone przecinkami; pole w cudzysłowie może mieć przecinek, a "" to cudzysłów.
    internal fun csvSplit(line: String): List<String> {
        val out = ArrayList<String>()
        val sb = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                quoted && c == '"' && line.getOrNull(i + 1) == '"' -> { sb.append('"'); i++ }
                c == '"' -> quoted = !quoted
                c == ',' && !quoted -> { out += sb.toString(); sb.clear() }
                else -> sb.append(c)
            }
            i++
        }
        out += sb.toString()
        return out
    }
}
