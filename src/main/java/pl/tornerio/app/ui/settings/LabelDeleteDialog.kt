/*
 * Asks before a custom event label is deleted: LabelDeleteDialogContent's label list picks where
 * its events move, and its kind 0 button passes the picked id to deleteLabel.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.EventLabel

/** [options] are the labels the events may move to; the first pick is "inne" when it is there. */
@Composable
internal fun LabelDeleteDialog(
    label: EventLabel, count: Int, options: List<EventLabel>, deleteLabel: (Any?) -> Unit, deleting: MutableState<Any?>,
) {
    val target = remember { mutableStateOf<Any?>((options.find { it.id == "inne" } ?: options.first()).id) }
    AlertDialog(
        onDismissRequest = { deleting.value = null },
        title = { Text("Usunąć etykietę „${label.name}”?") },
        text = { LabelDeleteDialogContent(count, options, target, 3)() },
        confirmButton = { LabelDeleteDialogContent(deleteLabel, target, count, 0)() },
        dismissButton = { TextButton({ deleting.value = null }) { Text("Anuluj") } },
    )
}
