/*
 * Serializes the database into a JSON backup, writes it to the chosen document, then reports
 * success or failure in msg.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri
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
            // With a password the file is the encrypted envelope BackupCrypto.decrypt reads.
            val json = Backup.export(app().database).let { if (password != null) BackupCrypto.encrypt(it, password) else it }
            // Only the write runs on the IO dispatcher, and errors from either export or write end
            // as failure.
            withContext(Dispatchers.IO) { writeJsonBackup(context, uri, json) }
        }
    result.fold({ op.ok(null, null, null) }, { op.fail(OpLog.errorText(it), null) })
    msg.value = if (result.isSuccess) "Zapisano kopię." else "Nie udało się zapisać kopii."
}
