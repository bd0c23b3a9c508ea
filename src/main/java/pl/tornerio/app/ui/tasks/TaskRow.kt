/*
 * One task card: a tick box that marks the task done or open through withDone, the title (first
 * line of the text), the description (the other lines) and the due date, and an options menu with
 * edit, reopen (for done tasks) and delete.
 */
package pl.tornerio.app.ui.tasks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.db.withDone
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.common.HealthCard
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.icons.Lucide

/**
 * Draws one task as a card and keeps no task state of its own. Ticking the box sends
 * task.withDone(checked) to onSave. The text's first line becomes the title, struck through when
 * the task is done, and the remaining lines become the description. A menu offers edit, reopen and
 * delete. Only the menu's open flag is local, and every menu item closes the menu before calling
 * its callback, so changes show only after the caller passes an updated task back in.
 */
@Composable
fun TaskRow(task: TaskEntity, onSave: (TaskEntity) -> Unit, onEdit: () -> Unit, onDelete: () -> Unit) {
    // substringBefore returns the whole text when there is no newline, so for "Kupić leki\nApteka"
    // the title is "Kupić leki", and a one-line task uses its full text as the title.
    val title = task.text.substringBefore('\n')
    // The "" fallback gives a one-line task an empty description. trim makes "A\n  " empty too, so
    // the Muted line below is skipped in both cases.
    val desc = task.text.substringAfter('\n', "").trim()
    // Plain remember rather than rememberSaveable, so an open menu closes when the activity is
    // recreated.
    var menu by remember { mutableStateOf(false) }
    HealthCard(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The box is controlled by task.done, so it only changes state once the caller stores
            // the result of onSave and recomposes with the new task.
            Checkbox(task.done, { onSave(task.withDone(it)) })
            Column(Modifier.weight(1f)) {
                Text(title, textDecoration = if (task.done) TextDecoration.LineThrough else null)
                if (desc.isNotEmpty()) Muted(desc)
                task.due?.let { Muted("Termin: ${fd(it)}") }
            }
            Box {
                IconButton({ menu = true }) {
                    // Putting the title in the description lets screen readers tell the menu
                    // buttons of different cards apart.
                    Icon(Lucide.EllipsisVertical, "Więcej: $title", Modifier.size(20.dp), MaterialTheme.colorScheme.onSurfaceVariant)
                }
                DropdownMenu(menu, { menu = false }) {
                    DropdownMenuItem({ TasksScreenElement.EDIT() }, { menu = false; onEdit() }, leadingIcon = { TasksScreenElement.EDIT_ICON() })
                    // Reopen appears only for done tasks and does the same as unticking the box.
                    if (task.done) DropdownMenuItem(
                        { TasksScreenElement.REOPEN() }, { menu = false; onSave(task.withDone(false)) },
                        leadingIcon = { TasksScreenElement.REOPEN_ICON() },
                    )
                    // Delete calls onDelete straight away; this card asks for no confirmation.
                    DropdownMenuItem(
                        { Text("Usuń", color = MaterialTheme.colorScheme.error) }, { menu = false; onDelete() },
                        leadingIcon = { Icon(Lucide.Trash, null, Modifier.size(20.dp), MaterialTheme.colorScheme.error) },
                    )
                }
            }
        }
    }
}
