/*
 * Adds one lazy-list item that shows an event's questions and its linked tasks as checkable lines,
 * followed by a row for typing a new question. Question edits never change qs in place. Each
 * callback copies the list, changes one entry and passes a new event built by withQuestions to
 * onSave. Linked tasks go back through onSaveTask instead, which toggles them. The draft question text lives in the
 * caller's newQ state, so it survives recomposition.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.domain.Question
import pl.tornerio.app.domain.withQuestions
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard

/** Pytania i kontrolki LazyScope. */
fun LazyListScope.questionsSection(
    e: EventEntity,
    qs: List<Question>,
    linked: List<TaskEntity>,
    newQ: MutableState<String>,
    onSave: (EventEntity) -> Unit,
    onSaveTask: (TaskEntity) -> Unit,
) {
    item {
        SectionCard(
            "Pytania i sprawy",
            subtitle = "Odhacz na wizycie. Sprawy z datą wizyty dołączają tu same.",
        ) {
            // The index i is captured from this render's qs, so removing index 1 from [a, b, c]
            // saves [a, c], and toggling it saves b with done flipped.
            qs.forEachIndexed { i, q ->
                CheckLine(
                    q.text,
                    q.done,
                    { val l = qs.toMutableList(); l[i] = q.copy(done = !q.done);
                        onSave(e.withQuestions(l)) },
                    { val l = qs.toMutableList(); l.removeAt(i);
                        onSave(e.withQuestions(l)) },
                )
            }
            // Tasks go to onSaveTask as they are, which ticks or reopens them, and they pass null as
            // the fourth argument, the slot that questions fill with their removal callback.
            linked.forEach { task ->
                CheckLine(
                    task.text + "  (ze Spraw)",
                    task.done,
                    { onSaveTask(task) },
                    null,
                )
            }
            // The hint appears only when there are neither questions nor linked tasks.
            if (qs.isEmpty() && linked.isEmpty())
                Muted(text = "Dopisz pytania, które chcesz zadać.")
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(newQ.value, { newQ.value = it }, Modifier.weight(1f),
                    placeholder = { Text("Nowe pytanie") })
                // The button stays disabled for empty or whitespace-only input. The text is
                // appended as typed, and newQ is cleared after onSave is called.
                Button(enabled = newQ.value.isNotBlank(), onClick = {
                    onSave(e.withQuestions(qs + Question(newQ.value))); newQ.value = ""
                }) { Text("Dodaj") }
            }
        }
    }
}
