/*
 * The key results of the "facts" route ("Kartoteka"), below the ID card: the watched parameters
 * (settings' own list, else the catalog's) that have a value, each with its last value, date and
 * status, opening its detail. The event link is not offered here, and the results link only when
 * the caller passes one.
 */
package pl.tornerio.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.main.LatestParamRow

@Suppress("UNUSED_PARAMETER")
@Composable
fun FactsScreen(
    settings: Settings, registry: ParamRegistry, now: LocalDateTime, onOpenParam: (String) -> Unit,
    onClose: () -> Unit, onOpenEvent: ((String) -> Unit)?, onOpenResults: (() -> Unit)?,
) {
    val keys = registry.watchKeys().filter { registry.latest(it) != null }
    Spacer(Modifier.height(12.dp))
    SectionCard("Kluczowe wyniki") {
        if (keys.isEmpty()) Muted("Brak wyników obserwowanych parametrów.")
        for (key in keys) LatestParamRow(registry, key, onOpenParam)
        onOpenResults?.let { TextButton(onClick = it) { Text("Wszystkie wyniki") } }
    }
}
