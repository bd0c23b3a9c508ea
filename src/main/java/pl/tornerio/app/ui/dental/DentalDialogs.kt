/*
 * The dental screen's dialogs, each shown while the state its button set is on: a new care
 * recommendation, an interval's frequency (months or times a year), the brush interval, a brush
 * replacement on another date and a treatment history entry (add, edit, delete). Every change goes
 * through onUpdate; saving or cancelling clears the state again.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.Brush
import pl.tornerio.app.data.model.BrushLog
import pl.tornerio.app.data.model.DentHistory
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.ui.ConfigEdit
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.DateField
import pl.tornerio.app.ui.common.LabeledField
import pl.tornerio.app.ui.common.NumField

/**
 * The suppression covers the casts of ConfigEdit to a function type, which the runtime cannot
 * check. Each dialog is an independent if, so several could show at once if more than one state
 * were on.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun DentalDialogs(
    cfg: DentalCfg,
    today: LocalDate,
    onUpdate: ((DentalCfg) -> DentalCfg) -> Unit,
    careAdd: MutableState<Boolean>,
    freqFor: MutableState<DentInterval?>,
    brushCfg: MutableState<Boolean>,
    brushAdd: MutableState<Boolean>,
    histOpen: MutableState<Boolean>,
    histEdit: MutableState<DentHistory?>,
) {
    if (careAdd.value) {
        // Being remembered inside the if, this draft is dropped when the dialog leaves
        // composition, so each opening starts empty.
        var text by remember { mutableStateOf("") }
        // Blank input saves nothing but still closes the dialog. Otherwise the trimmed text is
        // appended to care, with duplicates allowed.
        AlertDialog(
            onDismissRequest = { careAdd.value = false },
            title = { AddRecommendationTextButtonLabel() },
            text = { LabeledField("Zalecenie", text, { text = it }, singleLine = false) },
            confirmButton = {
                TextButton(onClick = {
                    if (text.isNotBlank()) onUpdate { d -> d.copy(care = d.care + text.trim()) }
                    careAdd.value = false
                }) { SaveTextButtonLabel() }
            },
            dismissButton = { TextButton(onClick = { careAdd.value = false }) { CancelTextButtonLabel() } },
        )
    }
    // A non-null value is the interval being edited; setting it back to null is what hides the
    // dialog.
    freqFor.value?.let { current ->
        // perYear > 0 wins over months, as in dentRows and ivTxt.
        var perYear by remember(current) { mutableStateOf((current.perYear ?: 0) > 0) }
        // Start value: perYear when above zero, else months, else 12. perYear 2 gives "2"; perYear
        // 0 and months 6 give "6"; both null give "12". Keying on current resets the fields when
        // another interval is opened.
        var n by remember(current) { mutableStateOf("${current.perYear?.takeIf { it > 0 } ?: current.months ?: 12}") }
        AlertDialog(
            onDismissRequest = { freqFor.value = null },
            title = { Text(current.name) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Switching the mode keeps the typed number, so "6" entered as months and then
                    // switched saves 6 times a year. Saving clears the other field, so only one is
                    // ever set.
                    ChoiceChips(listOf(false to "Co ile miesięcy", true to "Ile razy w roku"), perYear) { perYear = it }
                    NumField(if (perYear) "Razy w roku" else "Miesięcy", n, { n = it })
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    n.trim().toIntOrNull()?.takeIf { it > 0 }?.let { k ->
                        val interval = if (perYear) current.copy(months = null, perYear = k) else current.copy(months = k, perYear = null)
                        // The interval with the current one's id is replaced by the new one.
                        onUpdate(ConfigEdit(current, 6, interval) as (DentalCfg) -> DentalCfg)
                    }
                    freqFor.value = null
                }) { SaveTextButtonLabel4() }
            },
            dismissButton = { TextButton(onClick = { freqFor.value = null }) { CancelTextButtonLabel5() } },
        )
    }
    if (brushCfg.value) {
        // The field starts from the saved days, or from a default Brush's days when no brush
        // config exists yet.
        var days by remember { mutableStateOf("${cfg.brush?.days ?: Brush().days}") }
        AlertDialog(
            onDismissRequest = { brushCfg.value = false },
            title = { EveryDaysOutlinedButtonLabel() },
            text = { NumField("Dni", days, { days = it }) },
            confirmButton = {
                TextButton(onClick = {
                    days.trim().toIntOrNull()?.takeIf { it > 0 }?.let { k ->
                        onUpdate { d -> d.copy(brush = (d.brush ?: Brush()).copy(days = k)) }
                    }
                    brushCfg.value = false
                }) { SaveTextButtonLabel6() }
            },
            dismissButton = { TextButton(onClick = { brushCfg.value = false }) { CancelTextButtonLabel7() } },
        )
    }
    if (brushAdd.value) {
        // The field starts at today's date in ISO yyyy-MM-dd form.
        var date by remember { mutableStateOf(today.toString()) }
        AlertDialog(
            onDismissRequest = { brushAdd.value = false },
            title = { OtherDateTextButtonLabel() },
            text = { DateField(date, { date = it }, "Data wymiany") },
            confirmButton = {
                TextButton(onClick = {
                    onUpdate { d -> (d.brush ?: Brush()).let { b -> d.copy(brush = b.copy(log = b.log + BrushLog(date))) } }
                    brushAdd.value = false
                }) { SaveTextButtonLabel9() }
            },
            dismissButton = { TextButton(onClick = { brushAdd.value = false }) { CancelTextButtonLabel10() } },
        )
    }
    if (histOpen.value) {
        // A null old entry means a new one; otherwise the entry equal to old is replaced or removed.
        val old = histEdit.value
        // Keying on old refills the three fields when a different entry is opened for editing, or
        // clears them for a new one.
        var period by remember(old) { mutableStateOf(old?.period.orEmpty()) }
        var title by remember(old) { mutableStateOf(old?.title.orEmpty()) }
        var text by remember(old) { mutableStateOf(old?.text.orEmpty()) }
        // Clearing histEdit as well makes the next opening of the dialog an add, not an edit of
        // the last entry.
        val close = { histOpen.value = false; histEdit.value = null }
        AlertDialog(
            onDismissRequest = close,
            title = { if (old == null) AddEntryTextButtonLabel() else EditTextButtonLabel() },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    LabeledField("Okres", period, { period = it })
                    LabeledField("Tytuł", title, { title = it })
                    LabeledField("Opis", text, { text = it }, singleLine = false)
                    // List minus removes only the first entry equal to old, so one of two
                    // identical entries survives a delete.
                    if (old != null) TextButton(onClick = {
                        onUpdate { d -> d.copy(history = d.history - old) }
                        close()
                    }) { DeleteEntryTextButtonLabel() }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    val entry = DentHistory(period.trim(), title.trim(), text.trim())
                    onUpdate(ConfigEdit(old, 7, entry) as (DentalCfg) -> DentalCfg)
                    close()
                }) { SaveTextButtonLabel11() }
            },
            dismissButton = { TextButton(onClick = close) { CancelTextButtonLabel12() } },
        )
    }
}
