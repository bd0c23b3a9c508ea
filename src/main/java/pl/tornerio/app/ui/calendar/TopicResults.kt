/*
 * Adds one lazy-list item that shows the results keys pinned to the event's topic as chips. Each
 * chip shows the parameter's name from reg.def with its last value, and tapping a chip passes the
 * matching key to onOpenParam.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.lazy.LazyListScope
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.nf
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.SectionCard

/** Wyniki z rejestru przypięte do tematu wizyty (lazy). */
fun LazyListScope.topicResultsSection(
    topic: Catalog.Topic?,
    keys: List<String>,
    reg: ParamRegistry,
    onOpenParam: (String) -> Unit,
) {
    item {
        SectionCard(
            title = "Wyniki: ${topic?.label?.lowercase() ?: "ogólne"}",
            subtitle = "Temat możesz zmienić w edycji terminu",
        ) {
            ChoiceChips(
                keys.map { k -> reg.def(k).let { "${it.name} ${nf(reg.latest(k)?.value)} ${it.unit}".trim() } }
                    .ifEmpty { listOf("brak wyników") },
                -1,
                onClick = { idx -> keys.getOrNull(idx)?.let(onOpenParam) },
            )
        }
    }
}
