/*
 * Keeps restore points as JSON snapshots in the app's private files directory, wraps a set of
 * DataStore flags, and writes exports that are checked by reading them back. restoreSafely calls
 * create to snapshot the current database before Backup.apply overwrites it. undo applies such a
 * snapshot and then deletes it, and list finds snapshots by their file names, newest first. The
 * flag getters and setters swallow store failures through runCatching, so getters fall back to
 * null or a default. writeVerified writes, then re-reads through readLimited under a size cap,
 * compares the result and finally runs the caller's check. readText reads a picked file for the
 * import screens, and message turns its failure into the text they show.
 */
package pl.tornerio.app.data

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import pl.tornerio.app.data.db.AppDatabase
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.time.LocalDate

object Files {

    val XMAS_GIFT = booleanPreferencesKey("xmas_gift_shown")
    /**
     * These three keys hold date strings exactly as callers pass them; nothing here parses or
     * validates them.
     */
    val BACKUP_FAILED = stringPreferencesKey("auto_backup_failed")
    val LAST_GOOD_EXPORT = stringPreferencesKey("last_good_export")
    val REMINDER_SNOOZE = stringPreferencesKey("backup_reminder_snooze")
    val FIRST_SEEN = stringPreferencesKey("first_seen")

    private const val RESTORE_DIR = "punkty-przywracania"

    // ── punkty przywracania ──────────────────────────────────────────────────────────────────────
    // Przed przywróceniem kopii zapisuje bieżący stan bazy jako punkt przywracania.
    suspend fun restoreSafely(context: Context, db: AppDatabase, parsed: Backup.Parsed, replace: Boolean, extensions: Boolean) {
        // The snapshot comes first so that undo can return to the prior state; if create throws,
        // apply never runs.
        create(context, db, System.currentTimeMillis())
        Backup.apply(db, parsed, replace = replace, resetPreferences = false, extensions = extensions)
    }

    suspend fun create(context: Context, db: AppDatabase, now: Long): File {
        val json = Backup.export(db)
        return withContext(Dispatchers.IO) {
            val dir = File(context.filesDir, RESTORE_DIR).also { it.mkdirs() }
            // The timestamp in the name is what list parses back, so now = 1000 gives
            // pp-1000.json.
            File(dir, "pp-$now.json").also { it.writeText(json, Charsets.UTF_8) }
        }
    }

    suspend fun undo(db: AppDatabase, point: RestorePoint.Point?): Boolean {
        val file = point?.file ?: return false
        // A missing point, or any read error, returns false before the database is touched.
        val raw = withContext(Dispatchers.IO) { runCatching { file.readText(Charsets.UTF_8) }.getOrNull() } ?: return false
        val parsed = Backup.parse(raw) ?: return false
        Backup.apply(db, parsed, replace = true, resetPreferences = true, extensions = true)
        // The file is deleted only after apply returns, so a throwing apply leaves the point
        // available for another try.
        withContext(Dispatchers.IO) { file.delete() }
        return true
    }

    fun list(ctx: Context): List<RestorePoint.Point> {
        val dir = File(ctx.filesDir, RESTORE_DIR).also { it.mkdirs() }
        // listFiles can return null; orEmpty turns that into an empty list.
        val points = dir.listFiles { f -> f.isFile && f.name.startsWith("pp-") && f.name.endsWith(".json") }.orEmpty().map {
            // Czas z nazwy pliku, a gdy się nie da – data modyfikacji.
            RestorePoint.Point(it, it.name.removePrefix("pp-").removeSuffix(".json").toLongOrNull() ?: it.lastModified())
        }
        return points.sortedByDescending { it.createdAt }
    }

    // ── flagi ─────────────────────────────────────────────────────────────────────────────────────
    suspend fun markXmasGiftShown(context: Context) {
        // Write failures are dropped silently.
        runCatching {
            context.flags.edit { it[XMAS_GIFT] = true }
        }
    }

    suspend fun xmasGiftShown(context: Context): Boolean =
        runCatching {
            context.flags.data.first()[XMAS_GIFT] == true
        }.getOrDefault(true)

    // ── bezpieczny zapis: zapis, ponowne czytanie i sprawdzenie ──────────────────────────────────
    suspend fun writeVerified(
        context: Context,
        uri: Uri,
        data: String,
        maxBytes: Long = Backup.MAX_BYTES,
        check: (String) -> Boolean
    ) {
        withContext(Dispatchers.IO) {
            val bytes = data.toByteArray(Charsets.UTF_8)
            // Mode "wt" truncates the target, so shorter data leaves no trailing bytes from an
            // older file. A null stream becomes an IOException.
            context.contentResolver.openOutputStream(uri, "wt")?.use {
                it.write(bytes)
                it.flush()
            } ?: throw IOException("Nie można otworzyć pliku do zapisu")
        }
        val readbackText: String = withContext(Dispatchers.IO) {
            // The size query is best effort; a provider without SIZE or a failing query yields
            // null, leaving the limit to readLimited.
            val declaredSize = runCatching {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { c ->
                    if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
                }
            }.getOrNull()
            if (declaredSize != null && declaredSize > maxBytes) throw FileTooLarge()
            context.contentResolver.openInputStream(uri)?.use { readLimited(it, maxBytes) } ?: error("Brak pliku")
        }
        // Comparing decoded text against the input catches truncated or altered writes.
        if (readbackText != data) throw IOException("Zapisany plik różni się od danych")
        if (!check(readbackText)) throw IOException("Zapisanego pliku nie da się wczytać")
    }

    // Czyta najwyżej max + 1 bajtów, żeby wykryć plik przekraczający limit.
    fun readLimited(stream: InputStream, max: Long): String {
        // Reading one byte past max shows overflow: with max = 10, an 11-byte stream reads 11
        // bytes and throws, while a 10-byte stream stops at end of stream.
        val limit = max + 1
        val out = ByteArrayOutputStream()
        val buf = ByteArray(16384)
        var total = 0L
        while (total < limit) {
            // Each chunk is capped at the remaining allowance, so total never exceeds limit.
            val read = stream.read(buf, 0, minOf(16384L, limit - total).toInt())
            if (read < 0) break
            out.write(buf, 0, read)
            total += read
        }
        val bytes = out.toByteArray()
        if (bytes.size > max) throw FileTooLarge()
        return String(bytes, Charsets.UTF_8)
    }

    // ── odczyt wybranego pliku ───────────────────────────────────────────────────────────────────
    private const val EMPTY = "Plik jest pusty."

    // Tekst UTF-8 wybranego pliku, najwyżej 50 MB; pusty plik nie jest niczym do wczytania.
    suspend fun readText(context: Context, uri: Uri): String = withContext(Dispatchers.IO) {
        val text = context.contentResolver.openInputStream(uri)?.use { readLimited(it, Backup.MAX_BYTES) }
            ?: throw FileNotFoundException(uri.toString())
        if (text.isBlank()) throw IOException(EMPTY)
        text
    }

    // Komunikat po nieudanym odczycie; null to plik, którego nie dało się otworzyć.
    fun message(t: Throwable?): String = when {
        t is FileTooLarge -> "Plik jest za duży (limit 50 MB)."
        t?.message == EMPTY -> EMPTY
        t == null || t is FileNotFoundException -> "Nie udało się otworzyć pliku."
        else -> "Nie udało się wczytać pliku."
    }

    suspend fun setLastGoodExport(context: Context, isoDate: String) {
        runCatching {
            context.flags.edit { it[LAST_GOOD_EXPORT] = isoDate }
        }
    }

    suspend fun lastGoodExport(context: Context): String? = runCatching {
        context.flags.data.first()[LAST_GOOD_EXPORT]
    }.getOrNull()

    suspend fun setBackupFailed(context: Context, isoDate: String?) {
        runCatching {
            context.flags.edit { if (isoDate == null) it.remove(BACKUP_FAILED) else it[BACKUP_FAILED] = isoDate }
        }
    }

    suspend fun backupFailed(context: Context): String? = runCatching {
        context.flags.data.first()[BACKUP_FAILED]
    }.getOrNull()

    suspend fun setReminderSnooze(context: Context, isoDate: String) {
        runCatching {
            context.flags.edit { it[REMINDER_SNOOZE] = isoDate }
        }
    }

    suspend fun reminderSnooze(context: Context): String? = runCatching {
        context.flags.data.first()[REMINDER_SNOOZE]
    }.getOrNull()

    // Przy pierwszym odczycie zapisuje podaną datę jako dzień pierwszego uruchomienia.
    suspend fun firstSeen(context: Context, today: LocalDate): String = runCatching {
        // The first call stores today and returns it, and later calls return the stored value. If
        // the edit throws, today is still returned but nothing is persisted.
        context.flags.data.first()[FIRST_SEEN] ?: today.toString().also { t ->
            context.flags.edit { it[FIRST_SEEN] = t }
        }
    }.getOrDefault(today.toString())
}
