/*
 * Reads a chosen file's text into shared state, or stores a readable error message if reading
 * throws.
 */
package pl.tornerio.app.ui.results

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import pl.tornerio.app.data.Files

internal suspend fun readAiImportFile(
    context: Context,
    uri: Uri,
    text: MutableState<String>,
    fileErr: MutableState<String?>,
) {
    runCatching { Files.readText(context, uri) }
        .onSuccess {
            text.value = it
            // Clears a stale error from an earlier failed read.
            fileErr.value = null
        }
        .onFailure { fileErr.value = Files.message(it) }
}
