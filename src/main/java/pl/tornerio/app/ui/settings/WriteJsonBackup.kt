/*
 * Writes the JSON text to the document at uri, skipping silently when no stream opens.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri

internal fun writeJsonBackup(
    context: Context,
    uri: Uri,
    json: String,
) {
    context.contentResolver.openOutputStream(uri)?.use { os ->
        os.write(json.toByteArray())
    }
}
