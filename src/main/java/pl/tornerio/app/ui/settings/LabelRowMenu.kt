/*
 * Builds the items of a label row's dropdown menu. Edit is always present, move up and move down
 * depend on the row's position, and the last item is either reset for a built-in label or delete
 * for a custom one. Each click handler is remembered on its callback and also receives the menu
 * state. The move handlers set that state false before calling onMove.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.domain.BUILTIN_LABELS
import pl.tornerio.app.domain.isBuiltinLabel
import pl.tornerio.app.ui.tasks.TaskRowMenuContent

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
        val text = `ComposableSingletons$LabelsCardKt`.lambda_2
        val onEditClick = remember(onEdit) { DataCardAction(onEdit, menu, 6) }
        DropdownMenuItem(
            text = text,
            onClick = onEditClick,
            leadingIcon = `ComposableSingletons$LabelsCardKt`.lambda_3
        )
        // Shown only when the row is not first. Its handler, LabelsCardFunction0 kind 4, calls
        // onMove with -1.
        if (!(first != false)) {
            val text1 = `ComposableSingletons$LabelsCardKt`.lambda_4
            val onUpClick = remember(onMove) { LabelsCardFunction0(4, menu, onMove) }
            DropdownMenuItem(
                text = text1,
                onClick = onUpClick,
                leadingIcon = `ComposableSingletons$LabelsCardKt`.lambda_5
            )
        }
        // Shown only when the row is not last. Kind 5 calls onMove with 1.
        if (!(last != false)) {
            val text2 = `ComposableSingletons$LabelsCardKt`.lambda_6
            val onDownClick = remember(onMove) { LabelsCardFunction0(5, menu, onMove) }
            DropdownMenuItem(
                text = text2,
                onClick = onDownClick,
                leadingIcon = `ComposableSingletons$LabelsCardKt`.lambda_7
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
            if (!(label.name == builtin.name) || !((label.color == null) != false)) {
                val text3 = `ComposableSingletons$LabelsCardKt`.lambda_8
                val onResetClick = remember(onReset) { DataCardAction(onReset, menu, 7) }
                DropdownMenuItem(
                    text = text3,
                    onClick = onResetClick,
                    leadingIcon = `ComposableSingletons$LabelsCardKt`.lambda_9
                )
            }
        } else {
            // Built-in labels never get a delete item; custom labels always do.
            val onDeleteClick = remember(onDelete) { DataCardAction(onDelete, menu, 8) }
            DropdownMenuItem(
                text = { TaskRowMenuContent(cs, 1)() },
                onClick = onDeleteClick,
                leadingIcon = { TaskRowMenuContent(cs, 2)() }
            )
        }
    }
}
