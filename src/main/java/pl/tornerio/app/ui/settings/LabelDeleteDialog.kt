/*
 * Asks before a custom event label is deleted. When events carry the label, a radio list of the
 * other labels picks where they move; the confirm button passes the picked id to deleteLabel.
 * count drives both the texts and which parts appear.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.ui.calendar.labelColor

/** [options] are the labels the events may move to; the first pick is "inne" when it is there. */
@Composable
internal fun LabelDeleteDialog(
    label: EventLabel, count: Int, options: List<EventLabel>, deleteLabel: (Any?) -> Unit, deleting: MutableState<Any?>,
) {
    val target = remember { mutableStateOf<Any?>((options.find { it.id == "inne" } ?: options.first()).id) }
    AlertDialog(
        onDismissRequest = { deleting.value = null },
        title = { Text("Usunąć etykietę „${label.name}”?") },
        text = {
            // At count 0 only a notice is shown. Count 1 uses the singular prompt; larger counts
            // include the number.
            Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (count == 0) Text("Żaden termin nie ma tej etykiety.")
                else {
                    Text(
                        if (count == 1) "1 termin ma tę etykietę. Przenieś go do:"
                        else "Terminy z tą etykietą ($count) przenieś do:"
                    )
                    for (opt in options) {
                        // A row shows as picked when the state equals its id, so at most one row
                        // is picked unless ids repeat.
                        val picked = target.value == opt.id
                        // The whole row is the selectable target with a radio role and sets the
                        // state on click. The RadioButton's onClick is null, so it only displays
                        // the selection. Each row shows a 12 dp color dot, an 8 dp gap and the
                        // name, with " (ukryta)" added for hidden labels.
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                                .selectable(selected = picked, role = Role.RadioButton, onClick = { target.value = opt.id }),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = picked, onClick = null, modifier = Modifier.padding(12.dp))
                            Box(Modifier.size(12.dp).background(labelColor(opt), CircleShape))
                            Box(Modifier.size(8.dp))
                            Text(opt.name + if (opt.hidden) " (ukryta)" else "")
                        }
                    }
                }
            }
        },
        confirmButton = {
            // LabelsCardFunction0 kind 3 reads target's value as a String and passes it to
            // deleteLabel. It is remembered on deleteLabel only.
            TextButton(onClick = remember(deleteLabel) { LabelsCardFunction0(3, target, deleteLabel) }) {
                LabelDeleteDialogTextButton(count, 0)()
            }
        },
        dismissButton = { TextButton({ deleting.value = null }) { Text("Anuluj") } },
    )
}
