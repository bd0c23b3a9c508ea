/*
 * Reads a content URI as UTF-8 text on the IO dispatcher, returning null when the stream cannot be
 * opened or reading throws.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun readBackupText(ctx: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
    runCatching { ctx.contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } }.getOrNull()
}
