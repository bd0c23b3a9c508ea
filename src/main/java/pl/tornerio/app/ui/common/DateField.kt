/*
 * Shows an ISO date string, formatted by fd, in a read-only outlined field, and releasing a press
 * on the field opens a Material3 date picker dialog. The local open flag is shared by the press
 * collector and the dialog buttons. Confirming converts the picker's UTC millis back to an ISO
 * date string and passes it to onChange. Cancelling or dismissing only closes the dialog and
 * leaves the value unchanged.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import pl.tornerio.app.domain.fd

/**
 * Pole daty tylko do odczytu – dotknięcie otwiera natywny kalendarz (Material3 DatePicker).
 * Wybrana data wraca jako ISO "YYYY-MM-DD" (UTC).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateField(
    iso: String,
    onChange: (String) -> Unit,
    label: String = "Data",
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    var open by remember { mutableStateOf(false) }
    val source = remember { MutableInteractionSource() }
    // dotknięcie (puszczenie palca) na polu = selektor dnia.
    LaunchedEffect(source) {
        // Only Release opens the picker, so a press that is cancelled or still held does nothing.
        // readOnly blocks typing but still emits these interactions.
        source.interactions.collect { e -> if (e is PressInteraction.Release) open = true }
    }

    OutlinedTextField(
        value = fd(iso),
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        label = { Text(label) },
        trailingIcon = { Icon(Icons.Default.CalendarMonth, null) },
        singleLine = true,
        interactionSource = source,
    )

    if (open) {
        val state = rememberDatePickerState(
            initialSelectedDateMillis = runCatching {
                // Midnight UTC matches the UTC conversion in onConfirm, so the round trip returns
                // the same calendar day whatever the device time zone. An unparsable iso makes
                // runCatching yield null, so no day is preselected.
                LocalDate.parse(iso).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
            }.getOrNull()
        )
        val onConfirm = remember(state, onChange) {
            {
                // If no day is selected, OK only closes the dialog and never calls onChange.
                state.selectedDateMillis?.let {
                    onChange(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString())
                }
                open = false
            }
        }
        // Shared by outside-tap dismissal and the Cancel button, both of which only close the
        // dialog.
        val onCancel = remember { { open = false } }
        DatePickerDialog(
            onDismissRequest = onCancel,
            confirmButton = { TextButton(onClick = onConfirm) { Text("OK") } },
            dismissButton = { TextButton(onClick = onCancel) { Text("Anuluj") } },
        ) { DatePicker(state = state) }
    }
}
