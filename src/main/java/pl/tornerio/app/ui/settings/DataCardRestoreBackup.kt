/*
 * Applies a parsed backup to the database using the current replace and settings flags, then
 * reports the outcome in msg.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import pl.tornerio.app.App
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.OpLog
import pl.tornerio.app.data.RestorePoint

internal suspend fun dataCardRestoreBackup(
    app: () -> App,
    context: Context,
    parsed: Backup.Parsed,
    replace: MutableState<Boolean>,
    withSettings: MutableState<Boolean>,
    pending: MutableState<Backup.Parsed?>,
    msg: MutableState<String?>,
) {
    // Logged in the history as an import, like the exports.
    val op = OpLog.start(context, "import", "Kopia zapasowa", "JSON", true)
    val result = runCatching {
        // A restore point is kept first, so the restore can be undone.
        RestorePoint.create(context, Backup.export(app().database))
        Backup.apply(app().database, parsed, replace.value, withSettings.value)
    }
    result.fold({ op.ok(null, null, parsed.records) }, { op.fail(OpLog.errorText(it), null) })
    // Cleared after both success and failure, so the pending backup is always dropped.
    pending.value = null
    msg.value = if (result.isSuccess) "Przywrócono kopię." else "Nie udało się przywrócić kopii."
}
