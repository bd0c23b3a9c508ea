/*
 * Captures the arguments of regimenContentList in an object that can stand wherever a
 * LazyListScope lambda is expected. When invoked with a scope, all nine stored values are
 * forwarded unchanged to regimenContentList, with the scope appended last.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stopped
import pl.tornerio.app.domain.SLOTS
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.stockInfo
import pl.tornerio.app.ui.common.HealthCard
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.icons.Lucide

class RegimenContentList(
    private val cfg: RegimenCfg,
    private val med: Boolean,
    private val today: LocalDate,
    private val editing: MutableState<RegItem?>,
    private val doseFor: MutableState<RegItem?>,
    private val stopFor: MutableState<RegItem?>,
    private val stockFor: MutableState<RegItem?>,
    private val showStopped: MutableState<Boolean>,
    private val onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        return regimenContentList(cfg, med, today, editing, doseFor, stopFor, stockFor, showStopped, onUpdate, scope)
    }
}

// The stock summary, the notice, the empty state, the items by time of day (SLOTS order, a
// heading per slot in use), the totals grid, and the stopped entries behind their toggle.
internal fun regimenContentList(
    cfg: RegimenCfg,
    med: Boolean,
    today: LocalDate,
    editing: MutableState<RegItem?>,
    doseFor: MutableState<RegItem?>,
    stopFor: MutableState<RegItem?>,
    stockFor: MutableState<RegItem?>,
    showStopped: MutableState<Boolean>,
    onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit,
    scope: LazyListScope,
) = with(scope) {
    // The summary appears once any item tracks its stock.
    val infos = cfg.items.mapNotNull { r -> stockInfo(r.stock, today, med)?.let { r to it } }
    if (infos.isNotEmpty()) item { with(RegimenSummaryItem(infos)) { Content() } }
    if (cfg.notice.isNotBlank()) item { with(RegimenNoticeItem(cfg)) { invoke() } }
    if (cfg.items.isEmpty()) item { with(RegimenEmptyItem(med)) { Content() } }
    for ((slot, label) in SLOTS) {
        val list = cfg.items.filter { it.slot == slot }
        if (list.isEmpty()) continue
        item { with(RegimenSectionTitle(label)) { Content() } }
        items(list) { ItemCard(it, med, today, editing, doseFor, stopFor, stockFor) }
    }
    if (cfg.totals.isNotEmpty()) item { with(RegimenTotalsItem(cfg)) { Content() } }
    if (cfg.stopped.isNotEmpty()) {
        item { TextButton({ showStopped.value = !showStopped.value }) { with(RegimenStoppedToggle(cfg, showStopped)) { Content() } } }
        if (showStopped.value) items(cfg.stopped) { StoppedRow(it, onUpdate, today) }
    }
}

// A stopped entry: its label, date and note; "Przywróć" only when it keeps its item.
@Composable
private fun StoppedRow(s: Stopped, onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit, today: LocalDate) {
    HealthCard(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(s.name)
                Muted(listOf(fd(s.date), s.note).filter { it.isNotBlank() }.joinToString(" · "))
            }
            s.item?.let { TextButton(AddItemAction(onUpdate, it, today, s)) { Text("Przywróć") } }
            IconButton(RemoveStoppedAction(onUpdate, s)) { Icon(Lucide.Trash, "Usuń: " + s.name) }
        }
    }
}
