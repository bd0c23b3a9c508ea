/*
 * Reads and parses a backup, then stages it in pending; unreadable and unrecognised files share
 * one message, while importBackup reports read errors separately.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import pl.tornerio.app.data.Backup

internal suspend fun loadRestoreBackup(
    ctx: Context, uri: Uri,
    msg: MutableState<String?>, pending: MutableState<Backup.Parsed?>,
) {
    val text = readBackupText(ctx, uri)
    val parsed = if (text != null) Backup.parse(text) else null
    if (parsed == null) msg.value = "To nie jest kopia Tornerio ani Historii zdrowia z Claude (plik …-kopia_….json)."
    else pending.value = parsed
}
