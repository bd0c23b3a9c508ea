/*
 * Acts as a function over a LazyListScope. Each call hands its thirteen stored values, plus that
 * scope, to dentalScreenListContent, so the screen's lists, date, callbacks and state holders can
 * be kept now and applied to a list later.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import java.time.LocalDate
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.DentHistory
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.domain.DentRow
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard

// Lazy list content of the dental screen, built from the captured screen state.
class DentalScreenListContent(
    val rows: List<DentRow>,
    val visits: List<EventEntity>,
    val today: LocalDate,
    val onAddVisit: (String) -> Unit,
    val freqFor: MutableState<DentInterval?>,
    val cfg: DentalCfg,
    val onUpdate: ((DentalCfg) -> DentalCfg) -> Unit,
    val careAdd: MutableState<Boolean>,
    val brushCfg: MutableState<Boolean>,
    val brushAdd: MutableState<Boolean>,
    val histOpen: MutableState<Boolean>,
    val histEdit: MutableState<DentHistory?>,
    val onOpenEvent: (String) -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Runs each time a lazy list applies this content. The states are passed as holders rather
     * than values, so the callee reads their current contents.
     */
    override fun invoke(scope: LazyListScope) {
        // The arguments follow the constructor order, with the scope last. Several share the type
        // MutableState<*>, so swapping two of them would still compile.
        dentalScreenListContent(
            rows,
            visits,
            today,
            onAddVisit,
            freqFor,
            cfg,
            onUpdate,
            careAdd,
            brushCfg,
            brushAdd,
            histOpen,
            histEdit,
            onOpenEvent,
            scope,
        )
    }
}

// Care list, one card per interval, the brush card, the history and the visits, in that order.
internal fun dentalScreenListContent(
    rows: List<DentRow>,
    visits: List<EventEntity>,
    today: LocalDate,
    onAddVisit: (String) -> Unit,
    freqFor: MutableState<DentInterval?>,
    cfg: DentalCfg,
    onUpdate: ((DentalCfg) -> DentalCfg) -> Unit,
    careAdd: MutableState<Boolean>,
    brushCfg: MutableState<Boolean>,
    brushAdd: MutableState<Boolean>,
    histOpen: MutableState<Boolean>,
    histEdit: MutableState<DentHistory?>,
    onOpenEvent: (String) -> Unit,
    scope: LazyListScope,
) = with(scope) {
        item {
            SectionCard(title = "Zalecenia na co dzień") {
                // The hint shows only while the list is empty, and the add button below renders
                // either way.
                if (cfg.care.isEmpty()) Muted(text = "np. nić dentystyczna wieczorem, szyna na noc")
                // The removal filters by position on whatever config onUpdate hands in, so entries
                // with the same text are still removed one at a time; for example, i = 1 on [a, b,
                // c] leaves [a, c].
                cfg.care.forEachIndexed { i, c ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the text the row's leftover width, which keeps the
                        // delete icon at the end.
                        Text("• $c", modifier = Modifier.weight(1f))
                        // Drops the entry at this position from the care list
                        IconButton(onClick = {
                            onUpdate { d -> d.copy(care = d.care.filterIndexed { idx, _ -> idx != i }) }
                        }) { Text("🗑️") }
                    }
                }
                // This only sets the careAdd flag, which is remembered across recompositions and
                // starts false.
                TextButton(onClick = { careAdd.value = true }) { Text(text = "+ Dodaj zalecenie") }
            }
        }
        items(rows.size, DentalRowKey({ it.iv.id }, rows), DentalRowContentType(NoContentType, rows)) { i ->
            DentalRowItem(rows, today, onAddVisit, freqFor)(this, i)
        }
        item { BrushCardItem(cfg, today, onUpdate, brushCfg, brushAdd) }
        item {
            SectionCard(title = "Historia leczenia") {
                cfg.history.forEach { h ->
                    Text(h.title, fontWeight = FontWeight.Medium)
                    if (h.period.isNotBlank()) Muted(h.period)
                    if (h.text.isNotBlank()) Text(h.text, style = MaterialTheme.typography.bodyMedium)
                    TextButton(onClick = { histEdit.value = h; histOpen.value = true }) { EditTextButtonLabel() }
                }
                // A null histEdit makes the dialog add a new entry.
                TextButton(onClick = { histEdit.value = null; histOpen.value = true }) { AddEntryTextButtonLabel() }
            }
        }
        item { VisitsTitleLabel() }
        if (visits.isEmpty()) item { Muted("Brak wizyt u stomatologa.") }
        items(visits.size) { i -> DentalEventItem(visits, today, onOpenEvent)(this, i) }
}
