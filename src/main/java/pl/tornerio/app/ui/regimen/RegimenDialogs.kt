/*
 * The regimen screen's dialogs: add or edit an item, stop it from a date with a note, set its
 * stock profile, and take a new dose from a date. Each keeps its fields while open and hands them
 * to its callback only on confirm; dismissing drops them.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.time.LocalDate
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.Stock
import pl.tornerio.app.domain.SLOTS
import pl.tornerio.app.domain.nf
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.DateField
import pl.tornerio.app.ui.common.LabeledField
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.NumField
import pl.tornerio.app.ui.common.Spacing

// Okno z przyciskami Anuluj i potwierdzenia; treść przewija się.
@Composable
private fun RegDialog(
    title: String,
    confirm: String,
    enabled: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onConfirm, enabled = enabled) { Text(confirm) } },
    dismissButton = { TextButton(onDismiss) { Text("Anuluj") } },
    title = { Text(title) },
    text = {
        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(Spacing.small), content = content)
    },
)

// An empty name marks a new item.
@Composable
internal fun ItemDialog(item: RegItem, med: Boolean, onDismiss: () -> Unit, onSave: (RegItem) -> Unit) {
    var name by remember { mutableStateOf(item.name) }
    var dose by remember { mutableStateOf(item.dose) }
    var slot by remember { mutableStateOf(item.slot) }
    var substance by remember { mutableStateOf(item.substance) }
    var purpose by remember { mutableStateOf(item.purpose) }
    var since by remember { mutableStateOf(item.since) }
    var note by remember { mutableStateOf(item.note) }
    RegDialog(
        if (item.name.isNotEmpty()) "Edytuj" else if (med) "Nowy lek" else "Nowy suplement",
        "Zapisz", name.isNotBlank(),
        { onSave(item.copy(name = name.trim(), dose = dose.trim(), slot = slot, substance = substance.trim(), purpose = purpose.trim(), since = since, note = note.trim())) },
        onDismiss,
    ) {
        LabeledField("Nazwa", name, { name = it })
        LabeledField("Dawka", dose, { dose = it })
        ChoiceChips(SLOTS.toList(), slot) { slot = it }
        LabeledField("Substancja", substance, { substance = it })
        LabeledField("Cel", purpose, { purpose = it })
        DateField(since, { since = it }, "Od kiedy")
        LabeledField("Notatka", note, { note = it }, singleLine = false)
    }
}

@Composable
internal fun StopDialog(item: RegItem, today: LocalDate, onDismiss: () -> Unit, onStop: (date: String, note: String) -> Unit) {
    var date by remember { mutableStateOf(today.toString()) }
    var note by remember { mutableStateOf("") }
    RegDialog("Zakończ: " + item.name, "Zakończ", true, { onStop(date, note.trim()) }, onDismiss) {
        DateField(date, { date = it }, "Data zakończenia")
        LabeledField("Notatka", note, { note = it }, singleLine = false)
    }
}

// Ilości od dnia "from"; zużycie dzienne musi być liczbą.
@Composable
internal fun StockDialog(item: RegItem, today: LocalDate, onDismiss: () -> Unit, onSave: (Stock) -> Unit) {
    val s = item.stock ?: Stock(from = today.toString())
    var perDay by remember { mutableStateOf(nf(s.perDay)) }
    var home by remember { mutableStateOf(nf(s.home)) }
    var rx by remember { mutableStateOf(nf(s.rx)) }
    var from by remember { mutableStateOf(s.from.ifBlank { today.toString() }) }
    fun num(t: String) = t.trim().replace(',', '.').toDoubleOrNull()
    RegDialog(
        "Zapas: " + item.name, "Zapisz", num(perDay) != null,
        { onSave(Stock(num(perDay)!!, num(home) ?: 0.0, num(rx) ?: 0.0, from)) },
        onDismiss,
    ) {
        NumField("Dziennie", perDay, { perDay = it })
        NumField("W domu", home, { home = it })
        NumField("Na recepcie", rx, { rx = it })
        DateField(from, { from = it }, "Stan na dzień")
    }
}

@Composable
internal fun DoseDialog(item: RegItem, today: LocalDate, onDismiss: () -> Unit, onConfirm: (dose: String, date: String) -> Unit) {
    var dose by remember { mutableStateOf("") }
    var date by remember { mutableStateOf(today.toString()) }
    RegDialog("Przyjmij dawkę: " + item.name, "Zapisz", dose.isNotBlank(), { onConfirm(dose.trim(), date) }, onDismiss) {
        if (item.dose.isNotBlank()) Muted("Obecna dawka: " + item.dose)
        LabeledField("Nowa dawka", dose, { dose = it })
        DateField(date, { date = it }, "Od")
    }
}
