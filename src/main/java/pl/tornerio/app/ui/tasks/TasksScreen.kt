/*
 * The "Sprawy" tab: a search field with the sort menu, the task list in the chosen TaskSort order,
 * the add button, the "Sprawa" dialog that adds or edits a task and its due date, and the
 * confirmation before a task is deleted. Changes go out through onSaveTask and onDeleteTask.
 */
package pl.tornerio.app.ui.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.domain.TaskSort
import pl.tornerio.app.domain.newId
import pl.tornerio.app.ui.common.AddFab
import pl.tornerio.app.ui.common.DateField
import pl.tornerio.app.ui.icons.Lucide

/**
 * Renders the task tab from the given list, filtering it by the search text and then ordering it
 * with the chosen TaskSort on every composition. Two MutableState holders, editing and deleting,
 * are shared with TasksItemContent. A non-null editing value opens the edit dialog, and a non-null
 * deleting value opens the delete confirmation. Neither dialog changes data itself: onSaveTask and
 * onDeleteTask are called only from their confirm buttons, after which the holder is cleared to
 * close the dialog.
 */
@Composable
fun TasksScreen(tasks: List<TaskEntity>, onSaveTask: (TaskEntity) -> Unit, onDeleteTask: (TaskEntity) -> Unit) {
    // rememberSaveable keeps the search text and the sort order across activity recreation.
    var query by rememberSaveable { mutableStateOf("") }
    var sort by rememberSaveable { mutableStateOf(TaskSort.Order) }
    var sortMenu by remember { mutableStateOf(false) }
    // These are held as state objects rather than delegated vars so they can be handed to
    // TasksItemContent. Because they use plain remember, an open dialog is dropped when the
    // activity is recreated.
    val editing = remember { mutableStateOf<TaskEntity?>(null) }
    val deleting = remember { mutableStateOf<TaskEntity?>(null) }
    // The query is trimmed, and matching ignores case, so "  leki " matches "Kupić LEKI". An empty
    // query matches every task because contains("") is true.
    val shown = sort.sort(tasks.filter { it.text.contains(query.trim(), ignoreCase = true) })
    Box(Modifier.fillMaxSize()) {
        // The large bottom padding lets the last card scroll clear of the add button drawn over
        // the list's bottom-end corner.
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The search row is the list's first item, so it scrolls away together with the tasks.
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        query, { query = it }, Modifier.weight(1f),
                        singleLine = true,
                        placeholder = { TasksScreenElement.SEARCH_HINT() },
                        leadingIcon = { TasksScreenElement.SEARCH_ICON() },
                        trailingIcon = { if (query.isNotEmpty()) IconButton({ query = "" }) { TasksScreenElement.CLEAR_ICON() } },
                    )
                    Box {
                        IconButton({ sortMenu = true }) { Icon(Lucide.ArrowUpDown, "Sortuj") }
                        // The menu lists every TaskSort entry, and picking one sets the order and
                        // closes the menu.
                        DropdownMenu(sortMenu, { sortMenu = false }) {
                            // The check mark appears only for the chosen order.
                            TaskSort.entries.forEach { s ->
                                DropdownMenuItem(
                                    { Text(s.label) }, { sort = s; sortMenu = false },
                                    trailingIcon = { if (s == sort) Icon(Lucide.Check, null, Modifier.size(18.dp)) },
                                )
                            }
                        }
                    }
                }
            }
            // Item keys come from each task's id, and the content type comes from a lambda
            // returning null.
            items(shown.size, TasksItemKey({ it.id }, shown), TasksItemContentType({ null }, shown)) {
                // The rows receive editing and deleting so they can open this screen's dialogs.
                TasksItemContent(shown, onSaveTask, editing, deleting)(this, it)
            }
        }
        AddFab("Dodaj sprawę", {
            // The new task's id and creation date both use today's date in ISO form, for example
            // 2026-04-02. The blank task is not saved unless the dialog's Save is pressed.
            val today = LocalDate.now().toString()
            editing.value = TaskEntity(newId("t", today), "", created = today)
        }, Modifier.align(Alignment.BottomEnd).padding(16.dp))
    }
    editing.value?.let { t ->
        var text by remember(t) { mutableStateOf(t.text) }
        // Keying on t resets the draft text and due date whenever a different task is opened.
        // Edits stay local until Save.
        var due by remember(t) { mutableStateOf(t.due) }
        // Save is disabled while the text is blank and stores trimmed text, so "  Zadzwonić \n" is
        // saved as "Zadzwonić".
        AlertDialog(
            onDismissRequest = { editing.value = null },
            confirmButton = {
                TextButton({ onSaveTask(t.copy(text = text.trim(), due = due)); editing.value = null }, enabled = text.isNotBlank()) {
                    TasksButtonLabel.SAVE(this)
                }
            },
            dismissButton = { TextButton({ editing.value = null }) { TasksButtonLabel.CANCEL(this) } },
            title = { TasksScreenElement.TASK_TITLE() },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), placeholder = { TasksScreenElement.TEXT_HINT() }, minLines = 3)
                    // The date field is shown only while a due date is set.
                    due?.let { DateField(it, { d -> due = d }, "Termin") }
                    // Adding a due date starts it at today's date; removing it sets due back to
                    // null.
                    if (due == null) TextButton({ due = LocalDate.now().toString() }) { TasksButtonLabel.ADD_DUE(this) }
                    else TextButton({ due = null }) { TasksButtonLabel.REMOVE_DUE(this) }
                }
            },
        )
    }
    // The confirmation shows only the task's first line, and onDeleteTask runs only when Delete is
    // pressed.
    deleting.value?.let { t ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            confirmButton = { TextButton({ onDeleteTask(t); deleting.value = null }) { TasksButtonLabel.DELETE(this) } },
            dismissButton = { TextButton({ deleting.value = null }) { TasksButtonLabel.CANCEL_DELETE(this) } },
            title = { TasksScreenElement.DELETE_TITLE() },
            text = { Text(t.text.substringBefore('\n')) },
        )
    }
}
