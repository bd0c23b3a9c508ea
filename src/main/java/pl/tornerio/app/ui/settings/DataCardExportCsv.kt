/*
 * Exports every stored result to a CSV document and reports either the saved count or a failure
 * message.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.tornerio.app.App
import pl.tornerio.app.domain.plural

internal suspend fun dataCardExportCsv(
    app: () -> App,
    context: Context,
    uri: Uri,
    msg: MutableState<String?>,
) {
    val result =
        runCatching {
            val rs = app().database.results().all()
            // Only the file write moves to the IO dispatcher; an exception there also fails the
            // whole runCatching.
            withContext(Dispatchers.IO) { writeResultsCsv(context, uri, rs) }
            // The number of results becomes the success value used in the message.
            rs.size
        }
    // A null value means failure, and plural picks the word form for n.
    msg.value =
        result.getOrNull().let { n ->
            if (n != null) "Zapisano $n ${plural(n, "wynik", "wyniki", "wyników")} do CSV." else "Nie udało się zapisać pliku CSV."
        }
}
