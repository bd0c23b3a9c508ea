/*
 * Runs the file write off the caller's thread and then shows a short toast with success or failure
 * text.
 */
package pl.tornerio.app.ui.results

import android.content.Context
import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.tornerio.app.domain.EffParam
import pl.tornerio.app.domain.Point

/**
 * Writes the param's PDF on the IO dispatcher and reports the outcome in a toast.
 */
suspend fun saveParamPdf(ctx: Context, uri: Uri, param: EffParam, history: List<Point>) {
    // Any exception from opening or writing, including a null stream, is caught here and only
    // makes the result false.
    val ok = runCatching {
        withContext(Dispatchers.IO) { writeParamPdfFile(ctx, uri, param, history) }
    }.isSuccess
    // The toast is shown after withContext returns, back on the caller's dispatcher.
    Toast.makeText(ctx, if (ok) "Zapisano PDF." else "Nie udało się zapisać PDF.", Toast.LENGTH_SHORT).show()
}
