/*
 * Lays out the event-detail body as one LazyColumn: the questions section, then the topic results,
 * then a notes card, all fed from parameters the caller holds. Changes leave only through
 * callbacks. onSave receives a copied EventEntity, onSaveTask a copied task, and onOpenParam a
 * key. Notes are edited in a local draft and reach onSave only when their button is pressed.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.Question
import pl.tornerio.app.ui.common.SectionCard

/** Zawartość szczegółu: pytania, zadania, wyniki, notatki. */
@Composable
fun EventDetailContent(
    e: EventEntity,
    qs: List<Question>,
    linked: List<TaskEntity>,
    keys: List<String>,
    newQ: MutableState<String>,
    t: Catalog.Topic?,
    reg: ParamRegistry,
    onSave: (EventEntity) -> Unit,
    onSaveTask: (TaskEntity) -> Unit,
    onOpenParam: (String) -> Unit,
    pad: PaddingValues,
) {
    // The scaffold padding is applied first and imePadding after it, so the list stays above the
    // on-screen keyboard.
    LazyColumn(
        Modifier.fillMaxSize().padding(pad).imePadding(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { EventHeader(e) }
        questionsSection(e, qs, linked, newQ, onSave, onSaveTask)
        // Stomatolog events show no parameter list.
        if (e.kind != "stomatolog") topicResultsSection(t, keys, reg, onOpenParam)

        item {
            SectionCard("Notatki") {
                // The draft is keyed on e.id, so it resets only when a different event is shown. A
                // new e with the same id but changed notes does not replace what is being typed.
                var notes by remember(e.id) { mutableStateOf(e.note.orEmpty()) }
                OutlinedTextField(
                    notes, { notes = it }, Modifier.fillMaxWidth(), minLines = 3,
                    label = { Text("Notatki z wizyty / zalecenia") },
                )
                // Only the notes field of e is replaced. The draft is trimmed on save, so "  ok
                // \n" is stored as "ok", while the text field keeps the untrimmed draft.
                Button({ onSave(e.copy(note = notes.trim())) }) { Text("Zapisz notatki") }
            }
        }
    }
}
