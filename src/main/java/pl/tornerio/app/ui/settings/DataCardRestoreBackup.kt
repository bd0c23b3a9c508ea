/*
 * Applies a parsed backup to the database using the current replace and settings flags, then
 * reports the outcome in msg.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import pl.tornerio.app.App
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.Files

internal suspend fun dataCardRestoreBackup(
    app: () -> App,
    context: Context,
    parsed: Backup.Parsed,
    replace: MutableState<Boolean>,
    withSettings: MutableState<Boolean>,
    pending: MutableState<Backup.Parsed?>,
    msg: MutableState<String?>,
) {
    val result = runCatching {
        // A restore point is kept first, so the restore can be undone.
        Files.restoreSafely(context, app().database, parsed, replace.value, withSettings.value)
    }
    // Cleared after both success and failure, so the pending backup is always dropped.
    pending.value = null
    msg.value = if (result.isSuccess) "Przywrócono kopię." else "Nie udało się przywrócić kopii."
}
