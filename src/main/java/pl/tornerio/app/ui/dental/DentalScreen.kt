/*
 * Renders the dental tab: one lazy list with the daily care recommendations, the check-up
 * intervals, the toothbrush head, the treatment history and the dental visits, and the dialogs
 * its buttons open. The screen never edits cfg itself: each action passes onUpdate a function that
 * turns one DentalCfg into a new one, so the caller chooses which config that function is applied
 * to.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.DentHistory
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.domain.dentRows

@Composable fun DentalScreen(
    cfg: DentalCfg,
    events: List<EventEntity>,
    onUpdate: ((DentalCfg) -> DentalCfg) -> Unit,
    onAddVisit: (String) -> Unit,
    onOpenEvent: (String) -> Unit,
    today: LocalDate,
) {
    // Each flag starts false (or null) and is remembered across recompositions; a button sets it
    // and its dialog clears it.
    val careAdd = remember { mutableStateOf(false) }
    val freqFor = remember { mutableStateOf<DentInterval?>(null) }
    val brushCfg = remember { mutableStateOf(false) }
    val brushAdd = remember { mutableStateOf(false) }
    val histOpen = remember { mutableStateOf(false) }
    val histEdit = remember { mutableStateOf<DentHistory?>(null) }
    val rows = dentRows(cfg.intervals, events, today)
    // Newest visit first.
    val visits = events.filter { it.kind == "stomatolog" }.sortedByDescending { it.date }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = DentalScreenListContent(
            rows, visits, today, onAddVisit, freqFor, cfg, onUpdate,
            careAdd, brushCfg, brushAdd, histOpen, histEdit, onOpenEvent,
        ),
    )
    DentalDialogs(cfg, today, onUpdate, careAdd, freqFor, brushCfg, brushAdd, histOpen, histEdit)
}
