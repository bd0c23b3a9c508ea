/*
 * Serializes the database into a JSON backup, writes it to the chosen document, then reports
 * success or failure in msg.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.tornerio.app.App
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.BackupCrypto
import pl.tornerio.app.data.OpLog

internal suspend fun dataCardExportBackup(
    app: () -> App,
    context: Context,
    uri: Uri,
    msg: MutableState<String?>,
    password: CharArray? = null,
) {
    // Logged like every export; a good one also becomes the last good copy.
    val op = OpLog.start(context, "export_manual", "Kopia zapasowa", "JSON", true)
    val result =
        runCatching {
            val snap = Backup.snapshot(app().database)
            // With a password the file is the encrypted envelope BackupCrypto.decrypt reads.
            val json = Backup.encode(snap).let { if (password != null) BackupCrypto.encrypt(it, password) else it }
            // Only the write runs on the IO dispatcher, and errors from either export or write end
            // as failure.
            withContext(Dispatchers.IO) { writeJsonBackup(context, uri, json) }
            // Size of the written file and the rows it holds, as the folder copy logs them.
            json.toByteArray().size.toLong() to snap.records
        }
    result.fold({ (bytes, count) -> op.ok(displayName(context, uri), bytes, count) }, { op.fail(OpLog.errorText(it), null) })
    msg.value = if (result.isSuccess) "Zapisano kopię." else "Nie udało się zapisać kopii."
}

/** Nazwa wybranego dokumentu, gdy dostawca ją podaje; inaczej null. */
private fun displayName(context: Context, uri: Uri): String? = runCatching {
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
        if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
    }
}.getOrNull()
