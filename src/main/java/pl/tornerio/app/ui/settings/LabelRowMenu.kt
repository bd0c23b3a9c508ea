/*
 * Builds the items of a label row's dropdown menu. Edit is always present, move up and move down
 * depend on the row's position, and the last item is either reset for a built-in label or delete
 * for a custom one. Each click closes the menu (sets its state false) and then calls its callback;
 * the move handlers are remembered on onMove.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.domain.BUILTIN_LABELS
import pl.tornerio.app.domain.isBuiltinLabel
import pl.tornerio.app.ui.icons.Lucide

class LabelRowMenu(
    val onEdit: () -> Unit,
    val first: Boolean,
    val onMove: Function1<Any?, Unit>,
    val last: Boolean,
    val label: EventLabel,
    val onReset: () -> Unit,
    val onDelete: () -> Unit,
    val menu: MutableState<Any?>,
    val cs: ColorScheme
) {
    @Composable
    operator fun ColumnScope.invoke() {
        DropdownMenuItem(
            text = { Text("Edytuj") },
            onClick = { menu.value = false; onEdit() },
            leadingIcon = { Icon(Lucide.Pencil, null) }
        )
        // Shown only when the row is not first. Its handler, LabelsCardClickAction kind 4, calls
        // onMove with -1.
        if (!first) {
            val onUpClick = remember(onMove) { LabelsCardClickAction(4, menu, onMove) }
            DropdownMenuItem(
                text = { Text("Przesuń wyżej") },
                onClick = onUpClick,
                leadingIcon = { Icon(Icons.Default.KeyboardArrowUp, null) }
            )
        }
        // Shown only when the row is not last. Kind 5 calls onMove with 1.
        if (!last) {
            val onDownClick = remember(onMove) { LabelsCardClickAction(5, menu, onMove) }
            DropdownMenuItem(
                text = { Text("Przesuń niżej") },
                onClick = onDownClick,
                leadingIcon = { Icon(Icons.Default.KeyboardArrowDown, null) }
            )
        }
        val id = label.id
        if (isBuiltinLabel(id)) {
            // first throws NoSuchElementException if isBuiltinLabel accepts an id that
            // BUILTIN_LABELS lacks, so the two must agree.
            val builtin = BUILTIN_LABELS.first {
                it.id == id
            }
            // Reset appears only when the label differs from its built-in version, either by a
            // changed name or by any non-null color.
            if (label.name != builtin.name || label.color != null) {
                DropdownMenuItem(
                    text = { Text("Przywróć domyślną") },
                    onClick = { menu.value = false; onReset() },
                    leadingIcon = { Icon(Lucide.RotateCcw, null) }
                )
            }
        } else {
            // Built-in labels never get a delete item; custom labels always do.
            DropdownMenuItem(
                text = { Text("Usuń", color = cs.error) },
                onClick = { menu.value = false; onDelete() },
                leadingIcon = { Icon(Lucide.Trash, null, tint = cs.error) }
            )
        }
    }
}
