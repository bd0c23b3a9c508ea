/*
 * Renders one row of a lazy overview list, chosen by the string key at the given index. Three
 * fixed keys map to their own cards, and any other key becomes a collapsible section titled from
 * OVERVIEW_SECTIONS, or by the key itself if absent. Every row reads and rewrites the same shared
 * closed set.
 */
package pl.tornerio.app.ui.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.time.LocalDate
import java.time.LocalDateTime
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.OVERVIEW_SECTIONS
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.HealthData

class OverviewItemContent(
    private val items: List<String>,
    private val events: List<EventEntity>,
    private val now: LocalDateTime,
    private val onOpenEvent: (String) -> Unit,
    private val onSelectTab: (String) -> Unit,
    private val registry: ParamRegistry,
    private val tasks: List<TaskEntity>,
    private val data: HealthData,
    private val today: LocalDate?,
    private val settings: Settings,
    private val closed: MutableState<Set<String>>,
    private val onOpenParam: (String) -> Unit,
    private val onFertility: ((FertilityCfg) -> FertilityCfg) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val key = items[index]
        when (key) {
            "next" -> NextCard(events, now, onOpenEvent, onSelectTab)
            "tally" -> ResultsSummaryCard(registry, onSelectTab)
            "tiles" -> TilesRow(tasks, data, today!!, onSelectTab)
            else -> {
                // A section is expanded unless its key is in the closed set
                val expanded = key !in closed.value
                OverviewCard(
                    OVERVIEW_SECTIONS[key] ?: key,
                    summary(key, registry),
                    if (key == "watch")
                        "Kluczowe parametry. Zielone pasmo na wykresie to " +
                            (if (settings.rangeMode == "lab") "norma laboratoryjna." else "Twój zakres optymalny.") else null,
                    expanded,
                    remember(closed, expanded, key) {
                        {
                            // The callback is rebuilt whenever expanded changes, so it never acts
                            // on a stale flag; tapping "watch" with closed empty makes closed
                            // {"watch"}.
                            closed.value =
                                if (expanded) closed.value + key else closed.value - key
                        }
                    },
                ) {
                    OverviewCardBody(key, settings, registry, today, onOpenParam, events, now, onOpenEvent, data, onSelectTab, onFertility)
                }
            }
        }
    }
}
