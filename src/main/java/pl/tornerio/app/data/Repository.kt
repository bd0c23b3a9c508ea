/*
 * Exposes the app's Room tables as Flows and stores configuration as JSON text rows keyed by name,
 * decoded with AppJson. Reads go through observeConfig or the settings Flow. Writes go through
 * updateConfig, which holds one Mutex while it reads the row, copies an unreadable row to a backup
 * key, applies the transform and writes the result back. Settings get a separate recovery value,
 * so a damaged row is not silently replaced with plain defaults. Result replacement runs in one
 * transaction, and deleting a label moves its events before the label list changes.
 */
package pl.tornerio.app.data

import android.content.Context
import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import pl.tornerio.app.data.db.AppDatabase
import pl.tornerio.app.data.db.ConfigEntity
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.ActivityCfg
import pl.tornerio.app.data.model.AppJson
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.LockCfg
import pl.tornerio.app.data.model.MarkersCfg
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.domain.eventLabels
import pl.tornerio.app.domain.isBuiltinLabel

class Repository(val db: AppDatabase, val context: Context) {

    /**
     * Both a missing row and a row that fails to decode yield default, so observers of these keys
     * cannot tell the two cases apart.
     */
    fun <T> observeConfig(key: String, ser: KSerializer<T>, default: T): Flow<T> =
        db.config().observe(key).map { raw ->
            raw?.let { decodeOrNull(ser, it) } ?: default
        }

    // Brak wiersza daje ustawienia domyślne, nieczytelny wiersz - ustawienia awaryjne.
    val settings: Flow<Settings> = db.config().observe("settings").map { raw ->
        if (raw == null) Settings() else decodeOrNull(Settings.serializer(), raw) ?: SETTINGS_RECOVERY
    }
    val results: Flow<List<ResultEntity>> = db.results().observeAll()
    val events = db.events().observeAll()
    val tasks = db.tasks().observeAll()
    val ranges: Flow<RangesCfg> = observeConfig("ranges", RangesCfg.serializer(), RangesCfg())
    val customParams: Flow<ParamsCfg> = observeConfig("params", ParamsCfg.serializer(), ParamsCfg())
    val notes: Flow<NotesCfg> = observeConfig("notes", NotesCfg.serializer(), NotesCfg())
    val meds: Flow<RegimenCfg> = observeConfig("meds", RegimenCfg.serializer(), RegimenCfg())
    val supplements: Flow<RegimenCfg> = observeConfig("supplements", RegimenCfg.serializer(), RegimenCfg())
    val dental: Flow<DentalCfg> = observeConfig("dental", DentalCfg.serializer(), DentalCfg())
    val markers: Flow<MarkersCfg> = observeConfig("markers", MarkersCfg.serializer(), MarkersCfg())
    val activityCfg: Flow<ActivityCfg> = observeConfig("activity", ActivityCfg.serializer(), ActivityCfg())
    val activities = db.activities().observeAll()
    val fertility: Flow<FertilityCfg> = observeConfig("fertility", FertilityCfg.serializer(), FertilityCfg())
    val vision: Flow<VisionCfg> = observeConfig("vision", VisionCfg.serializer(), VisionCfg())

    /**
     * Read from assets and decoded on first access only; a decoding error is thrown at that first
     * access.
     */
    val catalog: Catalog by lazy {
        context.assets.open("catalog.json").bufferedReader().use {
            AppJson.decodeFromString(Catalog.serializer(), it.readText())
        }
    }

    /**
     * Wycofuje etykietę: zdarzenia tej etykiety trafiają do [replacement], a etykieta znika z listy.
     * Etykiet wbudowanych nie rusza.
     */
    suspend fun deleteLabel(id: String, replacement: String) {
        // A built-in label or a self-replacement returns before anything is written.
        if (isBuiltinLabel(id) || id == replacement) return
        // Events are moved first, so by the time the label leaves the settings list its events
        // already point at the replacement.
        db.events().reassignKind(id, replacement)
        // The builtin check is repeated inside the filter, so built-in labels are never dropped
        // from the list.
        updateSettings { it.copy(labels = eventLabels(it).filterNot { label -> label.id == id && !isBuiltinLabel(id) }) }
    }

    /**
     * Zapisuje [items] w jednej transakcji. Jeśli [replaced] nie ma wśród nowych wyników,
     * najpierw go usuwa i wywołuje [afterDelete].
     */
    suspend fun replaceResults(
        items: List<ResultEntity>,
        replaced: ResultEntity?,
        afterDelete: suspend () -> Unit = {},
    ) {
        // Delete, afterDelete and upsert share one transaction; if any of them throws, none of the
        // writes stays.
        db.withTransaction {
            // When replaced.id is among items, nothing is deleted, and the upsert overwrites that
            // row instead.
            if (replaced != null && items.none { it.id == replaced.id }) {
                db.results().delete(replaced)
                afterDelete()
            }
            db.results().upsert(items)
        }
    }

    /**
     * Uses default for both missing and unreadable rows, but an unreadable row is still backed up
     * first.
     */
    suspend fun <T> updateConfig(key: String, ser: KSerializer<T>, default: T, transform: (T) -> T) {
        updateConfig(key, ser, default, default, transform)
    }

    /**
     * Modyfikuje konfigurację pod [key]. Brak wiersza oznacza start od [default]. Wiersz obecny,
     * ale nieczytelny to uszkodzenie: najpierw zachowywana jest jego kopia, a modyfikacja startuje
     * od [recovery].
     */
    suspend fun <T> updateConfig(
        key: String,
        ser: KSerializer<T>,
        default: T,
        recovery: T,
        transform: (T) -> T,
    ) {
        // The lock stops two concurrent updates on this instance from reading the same old value
        // and losing one write; transform runs inside it, so it must not call updateConfig again.
        configLock.withLock {
            val raw = db.config().get(key)
            val current = raw?.let { decodeOrNull(ser, it) }
            if (raw != null && current == null) preserveDamaged(key, raw)
            // Example: no row gives transform(default); a row holding text that fails to decode is
            // backed up, then gives transform(recovery).
            val base = current ?: if (raw == null) default else recovery
            db.config().put(ConfigEntity(key, AppJson.encodeToString(ser, transform(base))))
        }
    }

    suspend fun preserveDamaged(key: String, raw: String) {
        val backupKey = "$key.uszkodzone"
        val existing = db.config().get(backupKey)
        // An identical copy already stored means there is nothing new to keep.
        if (existing == raw) return
        db.config().put(
            ConfigEntity(
                key = if (existing == null) backupKey else "$backupKey-${System.currentTimeMillis()}",
                json = raw,
            ),
        )
    }

    /**
     * Matching on the substring also finds the timestamped backups.
     */
    suspend fun damagedKeys(): List<String> =
        db.config().all().map { it.key }.filter { it.contains(".uszkodzone") }

    /**
     * Any exception thrown while decoding becomes null.
     */
    private fun <T> decodeOrNull(ser: KSerializer<T>, raw: String): T? =
        runCatching { AppJson.decodeFromString(ser, raw) }.getOrNull()

    // Serializuje odczyt, modyfikację i zapis konfiguracji.
    private val configLock = Mutex()

    suspend fun upsertEvent(e: EventEntity) = db.events().upsert(listOf(e))

    suspend fun updateVision(transform: (VisionCfg) -> VisionCfg) =
        updateConfig("vision", VisionCfg.serializer(), VisionCfg(), transform)

    suspend fun updateSettings(transform: (Settings) -> Settings) =
        updateConfig("settings", Settings.serializer(), Settings(), SETTINGS_RECOVERY, transform)

    companion object {
        // Start value used when the stored settings row exists but cannot be decoded.
        val SETTINGS_RECOVERY = Settings(
            lock = LockCfg("bio", relock = 5),
            secure = true,
        )
    }
}
