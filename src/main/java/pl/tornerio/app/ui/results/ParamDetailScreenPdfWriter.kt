/*
 * Opens an output stream for the uri and passes it to writeParamPdf, together with the
 * param's name, unit and history.
 */
package pl.tornerio.app.ui.results

import android.content.Context
import android.net.Uri
import pl.tornerio.app.domain.EffParam
import pl.tornerio.app.domain.Point

/**
 * Writes the param's history as a PDF to the given document uri.
 */
suspend fun writeParamPdfFile(ctx: Context, uri: Uri, param: EffParam, history: List<Point>) {
    // A null stream from the resolver throws IllegalStateException with the message "Brak pliku".
    val stream = ctx.contentResolver.openOutputStream(uri) ?: error("Brak pliku")
    // use closes the stream whether writing finishes or throws.
    stream.use { writeParamPdf(it, param.name, param.unit, history) }
}
