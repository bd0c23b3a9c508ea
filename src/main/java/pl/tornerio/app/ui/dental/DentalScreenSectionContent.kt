/*
 * Draws one dental interval row followed by its action buttons. "Add visit" reports the interval
 * id through onAddVisit. "Frequency" stores the row's interval in freqFor, which triggers
 * recomposition of whatever reads it.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.domain.DentRow

/**
 * As a ColumnScope extension, it can only be called inside a Column.
 */
@Composable
fun ColumnScope.DentalScreenSectionContent(
    row: DentRow,
    today: LocalDate,
    onAddVisit: (String) -> Unit,
    freqFor: MutableState<DentInterval>,
) {
    DentRowView(row, today, false)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Copying next into a local lets the null check smart-cast it for the planned read.
        val next = row.next
        // A new visit can be added when none is known yet or the next one is only planned.
        if (next == null || next.planned) {
            Button(onClick = { onAddVisit(row.iv.id) }) {
                Text("Add visit")
            }
        }
        // Stores the whole interval, not just its id.
        OutlinedButton(onClick = { freqFor.value = row.iv }) {
            Text("Frequency")
        }
    }
}
