/*
 * Shows a form for creating a new calendar event or editing an existing one, keeping every field
 * in saveable state seeded from the existing entity or from the supplied defaults. On each
 * recomposition a suggested title is first re-derived from the chosen kind while autoTitle holds.
 * The title and time are then checked to enable the save action. Saving builds a fresh EventEntity
 * from the current state and hands it to onSave, while the close icon and system back both call
 * onClose.
 */
package pl.tornerio.app.ui.calendar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.domain.DENTAL_TYPES
import pl.tornerio.app.domain.newId
import pl.tornerio.app.domain.parseTime
import pl.tornerio.app.domain.selectableLabels
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.DateField
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.TimeField
import java.time.LocalDate

/**
 * The caller owns persistence and navigation: the screen never stores or dismisses anything
 * itself, it only calls onSave with the built entity or onClose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventEditScreen(
    existing: EventEntity?,           // null = nowy, wydarzenie = edycja
    defaultDate: String?,
    catalog: Catalog,
    onClose: () -> Unit,
    onSave: (EventEntity) -> Unit,
    defaultKind: String = "wizyta",
    defaultDental: String? = null,
) {
    // cofnięcie systemowe (gest/przycisk) = „Anuluj"
    BackHandler { onClose() }
    var kind by rememberSaveable { mutableStateOf(existing?.kind ?: defaultKind) }
    // A blank stored dental value counts as missing, so an existing event with "" falls back to
    // defaultDental and then to "hig". The value is kept even while another kind is selected, so
    // switching back restores it.
    var dental by rememberSaveable {
        mutableStateOf(existing?.dental?.ifBlank { null } ?: defaultDental ?: "hig")
    }
    // Only kept for the dental kind; saving with any other kind writes false even if the box was
    // ticked earlier.
    var planned by rememberSaveable { mutableStateOf(existing?.planned ?: false) }
    var title by rememberSaveable { mutableStateOf(existing?.title ?: "") }
    var autoTitle by rememberSaveable { mutableStateOf(existing == null) } // podpowiedź tytułu tylko dla nowego wydarzenia
    // Without an existing event or defaultDate, today's date is used as ISO text from
    // LocalDate.toString.
    var date by rememberSaveable { mutableStateOf(existing?.date ?: defaultDate ?: LocalDate.now().toString()) }
    // Empty text means no time and is saved as null.
    var time by rememberSaveable { mutableStateOf(existing?.time ?: "") }
    var note by rememberSaveable { mutableStateOf(existing?.note ?: "") }
    var topic by rememberSaveable { mutableStateOf(existing?.topic ?: "") }

    // Tytuł podpowiadany trybem, dopóki użytkownik go nie poprawił
    if (kind == "stomatolog" && autoTitle) title = DENTAL_TYPES[dental] ?: title
    // Only a blank title or one still holding a dental label is replaced, so a suggestion left
    // from choosing the dental kind first gives way to the eye-exam title.
    if (kind == "okulista" && autoTitle && (title.isBlank() || title in DENTAL_TYPES.values)) {
        title = "Okulista: kontrola wzroku"
    }

    // Any non-blank time must be accepted by parseTime, otherwise saving stays disabled.
    val timeOk = time.isBlank() || parseTime(time) != null
    val canSave = title.isNotBlank() && timeOk

    // On save a new event gets a fresh id and an existing one keeps its id. The title is trimmed.
    // Dental fields are dropped for non-dental kinds, and the topic becomes "" for the dental kind.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (existing == null) "Nowe wydarzenie" else "Edycja") },
                navigationIcon = {
                    IconButton(onClick = onClose) {
                        Icon(Icons.Filled.Close, contentDescription = "Anuluj")
                    }
                },
                actions = {
                    TextButton(
                        enabled = canSave,
                        onClick = {
                            onSave(
                                EventEntity(
                                    id = existing?.id ?: newId("e", date),
                                    kind = kind,
                                    dental = if (kind == "stomatolog") dental else null,
                                    planned = kind == "stomatolog" && planned,
                                    date = date,
                                    time = time.ifBlank { null },
                                    title = title.trim(),
                                    note = note,
                                    topic = if (kind == "stomatolog") "" else topic,
                                    questionsJson = existing?.questionsJson ?: "[]",
                                )
                            )
                        },
                    ) {
                        // The action label follows the same mode as the bar title: adding for a
                        // new event, saving for an edit.
                        Text(if (existing == null) "Dodaj" else "Zapisz")
                    }
                },
            )
        },
    ) { pad ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(pad)
                .imePadding() // klawiatura nie zasłania pól notatki/godziny
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Rodzaj", style = MaterialTheme.typography.titleSmall)
            // Picking a kind here triggers the title suggestion above on the next composition. The
            // chips are the visible event labels, plus the event's own label if it is hidden.
            ChoiceChips(selectableLabels(LocalEventLabels.current, existing?.kind).map { it.id to it.name }, kind) { kind = it }

            if (kind == "stomatolog") {
                // Chip labels are cut before " (", so the full label with its parenthesis appears
                // only in the suggested title.
                ChoiceChips(
                    DENTAL_TYPES.map { (k, v) -> k to v.substringBefore(" (") },
                    dental,
                ) { dental = it }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = planned, onCheckedChange = { planned = it })
                    Text("Orientacyjny termin (jeszcze nie umówiony)")
                }
            }

            // Any edit, even one restoring the suggested text, turns autoTitle off for good, so
            // later kind changes leave the title alone.
            OutlinedTextField(
                value = title, onValueChange = { title = it; autoTitle = false },
                label = { Text("Tytuł") }, singleLine = true,
                placeholder = { Text("np. Endokrynolog: wyniki hormonów") },
                modifier = Modifier.fillMaxWidth(),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The weights split the row 1.4 to 1, giving the date field the larger share.
                DateField(date, { date = it }, modifier = Modifier.weight(1.4f))
                TimeField(time, { time = it }, modifier = Modifier.weight(1f))
            }
            OutlinedTextField(
                value = note, onValueChange = { note = it },
                label = { Text("Notatka (opcjonalnie)") },
                placeholder = { Text("np. wizyta kontrolna") },
                minLines = 3,
                modifier = Modifier.fillMaxWidth(),
            )

            // Shown only for non-dental kinds, matching the save, which always writes an empty
            // topic for the dental kind.
            if (kind != "stomatolog") {
                Text(
                    "Temat (wyniki na karcie wizyty)",
                    style = MaterialTheme.typography.titleSmall,
                )
                // The leading "" option stands for automatic detection and is also the starting
                // value for a new event.
                ChoiceChips(
                    listOf("" to "Automatycznie") + catalog.topics.map { it.key to it.value.label },
                    topic,
                ) { topic = it }
                Muted("Automatycznie: rozpoznany z nazwy i notatki.")
            }
        }
    }
}
