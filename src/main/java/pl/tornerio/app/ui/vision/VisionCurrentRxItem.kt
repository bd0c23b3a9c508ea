/*
 * Renders the current-correction card from the latest exam, or a prompt to add the first exam with
 * an empty body when there is none.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.common.SectionCard

@Composable
internal fun LazyItemScope.VisionCurrentRxItem(
    latest: VisionExam?,
) {
    // A place that is null or blank drops the separator, so the subtitle ends right after the
    // formatted exam date.
    SectionCard(
        "Obecna korekcja",
        subtitle = latest?.let { "Badanie z ${fd(it.date)}${it.place?.takeIf(String::isNotBlank)?.let { place -> " · $place" }.orEmpty()}" }
            ?: "Dodaj pierwsze badanie: wartości przepiszesz z recepty na okulary albo karty z badania.",
    ) {
        if (latest != null) CurrentRx(latest)
    }
}
