/*
 * The log of backup exports and imports kept in the backup_log table, newest 500 rows. start opens
 * an operation; ok or fail writes its row with the outcome and how long it took, and a successful
 * export also stores the time of the last good export. status turns the flags and settings into a
 * BackupStatus.
 */
package pl.tornerio.app.data

import android.content.Context
import java.time.LocalDateTime
import pl.tornerio.app.App
import pl.tornerio.app.data.db.BackupLogEntity
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.BackupStatus

object OpLog {
    private const val KEEP = 500

    /** Otwarta operacja: [kind] to "import", "export_auto" albo eksport ręczny. */
    class Op(private val ctx: Context, val kind: String, val title: String, val format: String?, val full: Boolean) {
        private val started = System.currentTimeMillis()

        suspend fun ok(name: String?, bytes: Long?, count: Int?) {
            log("ok", name, bytes, count, null)
            if (kind != "import") Files.setLastGoodExport(ctx, now())
        }

        suspend fun fail(error: String, where: String?) = log("error", where, null, null, error)

        private suspend fun log(status: String, name: String?, bytes: Long?, count: Int?, error: String?) {
            val dao = (ctx.applicationContext as App).database.backupLog()
            dao.insert(BackupLogEntity(at = now(), op = kind, status = status, what = title, format = format,
                fileName = name, sizeBytes = bytes, processed = count,
                durationMs = System.currentTimeMillis() - started, error = error, full = full))
            dao.prune(KEEP)
        }
    }

    fun start(ctx: Context, kind: String, title: String, format: String?, full: Boolean) = Op(ctx, kind, title, format, full)

    fun errorText(t: Throwable): String =
        if (t is FileTooLarge) "Kopia jest za duża (limit 50 MB)" else t.message ?: t.javaClass.simpleName

    /** Ostatni dobry eksport, auto-kopia z ustawień i flaga awarii auto-kopii. */
    suspend fun status(ctx: Context, s: Settings): BackupStatus =
        BackupStatus.of(Files.lastGoodExport(ctx), s.lastBackup, Files.backupFailed(ctx), s.backupUri != null)

    private fun now() = LocalDateTime.now().withNano(0).toString()
}
