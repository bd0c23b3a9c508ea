/*
 * Draws one dental interval row followed by its action buttons. "Dodaj wizytę" reports the
 * interval id through onAddVisit. "Częstotliwość" stores the row's interval in freqFor, which
 * triggers recomposition of whatever reads it. DentRowView shows the row's last visit, the next
 * one and the due date.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.domain.DentRow
import pl.tornerio.app.domain.Status
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.StatusChip

/**
 * As a ColumnScope extension, it can only be called inside a Column.
 */
@Composable
fun ColumnScope.DentalRowContent(
    row: DentRow,
    today: LocalDate,
    onAddVisit: (String) -> Unit,
    freqFor: MutableState<DentInterval?>,
) {
    DentRowView(row, today, false)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Copying next into a local lets the null check smart-cast it for the planned read.
        val next = row.next
        // A new visit can be added when none is known yet or the next one is only planned.
        if (next == null || next.planned) {
            Button(onClick = { onAddVisit(row.iv.id) }) {
                AddVisitButtonLabel()
            }
        }
        // Stores the whole interval, not just its id.
        OutlinedButton(onClick = { freqFor.value = row.iv }) {
            FrequencyOutlinedButtonLabel()
        }
    }
}

/**
 * Last visit, the next one (booked or only planned) and the due date counted from the last visit;
 * a due date before today is marked overdue. showName adds the interval's name above, for places
 * where no card title carries it.
 */
@Composable
fun DentRowView(row: DentRow, today: LocalDate, showName: Boolean) {
    if (showName) Text(row.iv.name, fontWeight = FontWeight.Medium)
    Text("Ostatnia wizyta: " + (row.last?.let { fd(it.date) } ?: "brak"), style = MaterialTheme.typography.bodyMedium)
    row.next?.let { Text((if (it.planned) "Orientacyjnie: " else "Umówiona: ") + fd(it.date), style = MaterialTheme.typography.bodyMedium) }
    row.due?.let { due ->
        Muted("Termin kolejnej: ok. ${fd(due)}")
        if (row.next == null && due.isBefore(today)) StatusChip(Status.Bad, "Po terminie")
    }
}
