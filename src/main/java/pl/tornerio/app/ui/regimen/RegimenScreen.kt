/*
 * The "Leki" and "Suplementy" tabs: one regimen list (med picks medicines or supplements) with its
 * add button and dialogs. The screen changes nothing itself: each action hands onUpdate a
 * transform of the RegimenCfg, stamped with the day of the change, and the dose change also hands
 * onMarker a chart marker.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.Marker
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.domain.newId
import pl.tornerio.app.ui.ConfigEdit
import pl.tornerio.app.ui.common.AddFab

@Composable
fun RegimenScreen(
    med: Boolean, cfg: RegimenCfg, onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit, onMarker: (Marker) -> Unit, today: LocalDate,
) {
    val update: ((RegimenCfg) -> RegimenCfg) -> Unit = { f -> onUpdate(RegimenStamp(f)) }
    // Each state holds the item its dialog is open for; null keeps the dialog closed.
    val editing = remember { mutableStateOf<RegItem?>(null) }
    val doseFor = remember { mutableStateOf<RegItem?>(null) }
    val stopFor = remember { mutableStateOf<RegItem?>(null) }
    val stockFor = remember { mutableStateOf<RegItem?>(null) }
    val showStopped = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = RegimenContentList(cfg, med, today, editing, doseFor, stopFor, stockFor, showStopped, update),
        )
        AddFab(if (med) "Dodaj lek" else "Dodaj suplement", { editing.value = RegItem("", "") }, Modifier.align(Alignment.BottomEnd).padding(16.dp))
    }
    editing.value?.let { e ->
        ItemDialog(e, med, { editing.value = null }) { itm ->
            // An item without an id is new: it gets one and is appended.
            val old = e.takeIf { it.id.isNotEmpty() }
            val saved = if (old == null) itm.copy(id = newId("r", today.toString())) else itm
            update { c -> ConfigEdit(old, 9, saved)(c) as RegimenCfg }
            editing.value = null
        }
    }
    stopFor.value?.let { s ->
        StopDialog(s, today, { stopFor.value = null }) { date, note ->
            update(StopUpdate(date, s, note))
            stopFor.value = null
        }
    }
    stockFor.value?.let { s -> StockDialog(s, today, { stockFor.value = null }, StockSaveAction(update, s, stockFor)) }
    doseFor.value?.let { s -> DoseDialog(s, today, { doseFor.value = null }, DoseConfirmAction(s, update, onMarker, doseFor)) }
}
