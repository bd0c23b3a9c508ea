/*
 * Renders the detail view of one calendar event. A top bar carries back, linked-items, edit and
 * delete actions, and a scrolling list below (EventDetailContent) shows a header, the event's
 * checklist questions, tasks due on the event's date and, except for "stomatolog" events, the
 * topic's or watched parameters. The screen keeps no copy of the event: ticking a question builds
 * a new entity and hands it to onSave, so the caller must pass the updated event back in for the change to show.
 * CheckLine is the row used for each checklist item. Deletion goes through a confirmation dialog
 * driven by local state.
 */
package pl.tornerio.app.ui.calendar

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import pl.tornerio.app.LockGuard
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.longDate
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.questions

/**
 * Checkbox row whose label turns dimmed and struck through when checked. The close button appears
 * only when onRemove is non-null, so passing null gives a row with no remove button, as the
 * question rows do.
 */
@Composable
fun CheckLine(
    text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit,
    onRemove: (() -> Unit)?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, onCheckedChange)
        // weight(1f) lets the label take the remaining width, which pushes any remove button to
        // the end of the row.
        Text(
            text,
            Modifier.weight(1f),
            color = if (checked) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
            textDecoration = if (checked) TextDecoration.LineThrough else null,
        )
        if (onRemove != null)
            IconButton(onClick = onRemove) { Icon(Icons.Default.Close, null) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventDetailScreen(
    e: EventEntity, reg: ParamRegistry, tasks: List<TaskEntity>,
    onBack: () -> Unit, onEdit: () -> Unit, onSave: (EventEntity) -> Unit,
    onDelete: () -> Unit, onSaveTask: (TaskEntity) -> Unit,
    onOpenParam: (String) -> Unit,
) {
    // The system back gesture goes through the same onBack as the arrow button.
    BackHandler(onBack = onBack)
    val ctx = LocalContext.current
    val questions = e.questions()
    // Tasks are linked by due date alone, so every task due that day appears, whatever its other
    // fields hold.
    val linked = tasks.filter { it.due == e.date }
    val catalog = reg.catalog
    val topics = catalog.topics
    // An explicit, known topic wins; otherwise the first topic whose pattern matches
    // the title and note, falling back to "ogolne".
    val topicKey = e.topic?.takeIf { !it.isBlank() && topics.containsKey(it) }
        ?: run {
            val text = e.title + " " + (e.note ?: "")
            // The regex is compiled for each entry on every recomposition. Entries with blank
            // patterns, and "ogolne" itself, are skipped, so a match never picks the fallback. The
            // first match in the map's iteration order wins.
            topics.entries.firstOrNull { (key, t) ->
                key != "ogolne" && !t.regex.isBlank() &&
                    Regex(t.regex, RegexOption.IGNORE_CASE).containsMatchIn(text)
            }?.key ?: "ogolne"
        }
    val topic = topics[topicKey]
    // For "ogolne" the settings watch list is used when it is set, otherwise the catalog default.
    // A topic key missing from the map yields an empty list.
    val watched = if (topicKey == "ogolne") reg.settings.watch ?: catalog.watch else topic?.keys ?: emptyList()
    // Only parameters with a latest value are kept, so parameters that were never recorded reach
    // neither shareEvent nor ParamList.
    val keys = watched.filter { reg.latest(it) != null }
    var deleting by remember { mutableStateOf(false) }
    // Held as a MutableState object rather than a delegate so that the questions section can read
    // and write the draft text it shares with this screen.
    val newQuestion = remember { mutableStateOf("") }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(e.title) },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
            },
            actions = {
                IconButton(onClick = { shareEvent(e, reg, linked, keys, ctx) }) {
                    Icon(Icons.Default.MoreHoriz, "Udostępnij")
                }
                IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, "Edytuj") }
                IconButton(onClick = { deleting = true }) { Icon(Icons.Default.Delete, "Usuń") }
            }
        )
    }) { padding ->
        // The list: header, questions with the day's tasks, the topic's results and the notes.
        EventDetailContent(e, questions, linked, keys, newQuestion, topic, reg, onSave, onSaveTask, onOpenParam, padding)
    }
    if (deleting)
        // onDelete runs before the flag clears, so the dialog closes only after the delete
        // callback has been called.
        AlertDialog(
            onDismissRequest = { deleting = false },
            confirmButton = { TextButton({ onDelete(); deleting = false }) { Text("OK") } },
            dismissButton = { TextButton({ deleting = false }) { Text("Anuluj") } },
            title = { Text("Usunąć wydarzenie?") },
            text = { Text(e.title) }
        )
}

/**
 * Udostępnia kartę wizyty jako tekst: termin, pytania, sprawy z tego dnia, ostatnie wyniki tematu
 * i notatkę. Wybór aplikacji to okno systemu, więc najbliższa kontrola blokady jest pomijana.
 */
fun shareEvent(e: EventEntity, reg: ParamRegistry, linked: List<TaskEntity>, keys: List<String>, ctx: Context) {
    val text = buildString {
        appendLine(e.title)
        appendLine(longDate(e.date) + (e.time?.let { ", $it" } ?: ""))
        e.questions().forEach { appendLine((if (it.done) "[x] " else "[ ] ") + it.text) }
        linked.forEach { appendLine((if (it.done) "[x] " else "[ ] ") + it.text) }
        keys.forEach { k ->
            reg.latest(k)?.let { p -> reg.def(k).let { d -> appendLine("${d.name}: ${nf(p.value)} ${d.unit} (${fd(p.date)})") } }
        }
        e.note?.takeIf { it.isNotBlank() }?.let { append("\n" + it) }
    }
    LockGuard.skipNext = true
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    ctx.startActivity(Intent.createChooser(send, e.title))
}
