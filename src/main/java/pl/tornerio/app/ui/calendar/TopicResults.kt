/*
 * Adds one lazy-list item that shows the results keys pinned to the event's topic as chips. Each
 * chip label comes from reg.def for its key, and tapping a chip passes the matching key to
 * onOpenParam.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.lazy.LazyListScope
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.domain.ParamRegistry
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
                keys.map { reg.def(it).label }.ifEmpty { listOf("brak wyników") },
                -1,
                onClick = { idx -> keys.getOrNull(idx)?.let(onOpenParam) },
            )
        }
    }
}
