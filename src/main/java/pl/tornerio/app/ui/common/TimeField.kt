/*
 * Shows a read-only outlined text field holding a time, and opens a Material 3 time-picker dialog
 * when the field is tapped. The incoming "HH:mm" string goes through parseTime, and a null result
 * means no time is set, which swaps the trailing clear button for a plain clock icon. The dialog's
 * picker state starts from the parsed time or from the placeholder pair. Only the OK button
 * reports a new value.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.domain.parseTime
import pl.tornerio.app.ui.icons.Lucide

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeField(
    time: String,                       // "HH:mm" lub puste
    onChange: (String) -> Unit,         // zwraca "HH:mm"; "" gdy wyczyszczone
    label: String = "Godzina",
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholderTime: Pair<Int, Int> = 9 to 0,
) {
    // Kept across recompositions; a press release sets it to true, while confirming, cancelling or
    // dismissing the dialog clears it.
    var open by remember { mutableStateOf(false) }
    // Pole jest tylko do odczytu; puszczenie nacisku na nim otwiera dialog.
    val source = remember { MutableInteractionSource() }
    // Keyed on the remembered source, so the collector starts once for the composable's lifetime.
    // Reacting to Release rather than Press opens the dialog only after the finger lifts, and a
    // cancelled press does not open it.
    LaunchedEffect(source) {
        source.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) open = true
        }
    }
    // The field's display drops the leading zero of the hour, so a stored "09:05" shows as "9:05",
    // while onChange always emits the zero-padded form.
    val parsed = parseTime(time)
    val display =
        parsed?.let { "%d:%02d".format(it.hour, it.minute) }.orEmpty()

    OutlinedTextField(
        value = display,
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        label = { Text(label) },
        placeholder = { Text("HH:mm") },
        trailingIcon = {
            if (parsed != null) {
                // Clearing sends an empty string; on the next recomposition parsing yields null,
                // so this button is replaced by the clock icon.
                IconButton(onClick = { onChange("") }) {
                    Icon(Lucide.X, contentDescription = "Wyczyść")
                }
            } else {
                Icon(Lucide.Clock, contentDescription = null)
            }
        },
        singleLine = true,
        interactionSource = source,
    )

    if (open) {
        // Created inside the conditional, so every opening builds a fresh state from the current
        // time; an empty time with the default placeholder starts at 9:00.
        val state = rememberTimePickerState(
            initialHour = parsed?.hour ?: placeholderTime.first,
            initialMinute = parsed?.minute ?: placeholderTime.second,
            is24Hour = true,
        )
        // Also recreated on each opening, so the dialog always starts on the dial.
        var textMode by remember { mutableStateOf(false) }
        // OK formats the picked time as "%02d:%02d", so hour 7 and minute 5 give "07:05".
        AlertDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    onChange("%02d:%02d".format(state.hour, state.minute)); open = false
                }) { Text("OK") }
            },
            dismissButton = {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    IconButton(onClick = { textMode = !textMode }) {
                        Icon(
                            if (textMode) Lucide.Clock else Lucide.Keyboard,
                            contentDescription = if (textMode) "Zegar" else "Wpisz z klawiatury",
                        )
                    }
                    // Cancel and outside dismissal close the dialog without calling onChange, so
                    // anything changed in the picker is discarded.
                    TextButton(onClick = { open = false }) { Text("Anuluj") }
                }
            },
            title = { Text(label) },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Both views share one state, so switching modes keeps the hour and minute
                    // already chosen.
                    if (textMode) TimeInput(state = state) else TimePicker(state = state)
                }
            },
        )
    }
}
