/*
 * Applies a staged backup to the app database, clears pending whether or not that succeeds, and
 * sets a message only on failure.
 */
package pl.tornerio.app.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import pl.tornerio.app.App
import pl.tornerio.app.data.Backup

internal suspend fun restoreBackup(
    ctx: Context, p: Backup.Parsed,
    pending: MutableState<Backup.Parsed?>, msg: MutableState<String?>,
) {
    val ok = runCatching { Backup.apply((ctx.applicationContext as App).database, p, true, true) }.isSuccess
    pending.value = null
    if (!ok) msg.value = "Nie udało się wczytać kopii."
}
