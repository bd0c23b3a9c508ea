/*
 * Writes the given results as CSV text to the document at uri; if no stream opens, nothing is
 * written.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.db.ResultEntity

internal fun writeResultsCsv(
    context: Context,
    uri: Uri,
    rs: List<ResultEntity>,
) {
    context.contentResolver.openOutputStream(uri)?.use { os ->
        os.write(Backup.resultsCsv(rs).toByteArray())
    }
}
