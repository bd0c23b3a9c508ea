/*
 * Reads backup text through the injected reader and parses it, staging the result in pending for a
 * later restore step; any failure ends in a message instead.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.Files

// Wykrywa oba formaty przez Backup.parse.
internal suspend fun importBackup(
    ctx: Context, uri: Uri,
    msg: MutableState<String?>, pending: MutableState<Backup.Parsed?>,
    read: suspend (Context, Uri) -> String?,
) {
    val result = runCatching { read(ctx, uri) }
    val text = result.getOrNull()
    if (text == null) {
        // Reached both when the reader throws and when it returns null.
        msg.value = Files.message(result.exceptionOrNull()); return
    }
    val parsed = Backup.parse(text)
    if (parsed == null) msg.value = "To nie jest kopia Tornerio ani Historii zdrowia z Claude (plik …-kopia_….json)."
    else pending.value = parsed
}
