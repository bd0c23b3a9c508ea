/*
 * Composable bodies chosen by kind, with the untyped fields onConfirm and toDelegate cast to
 * whatever each kind needs. Kind 0 is a button that passes a state's String to a callback.
 * Kind 2 is a group title with an optional count. The last kind lists labels as radio rows that
 * write the picked id into a state. count drives both the texts and which parts appear.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.calendar.labelColor

/**
 * The meaning of onConfirm, toDelegate and count depends on kind. A value of the wrong type throws
 * at its cast when invoke runs.
 */
class LabelDeleteDialogContent(
    val count: Int,
    val onConfirm: Any,
    val toDelegate: Any,
    val kind: Int
) {
    /**
     * Same fields with count passed last.
     */
    constructor(onConfirm: Any, toDelegate: Any, count: Int, kind: Int) :
        this(count, onConfirm, toDelegate, kind)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val deleteLabel = onConfirm as (Any?) -> Unit
                val target = toDelegate as MutableState<Any?>
                // The handler is LabelsCardClickAction kind 3, which reads target's value as a
                // String and passes it to deleteLabel. It is remembered on deleteLabel only.
                val onClick = remember(deleteLabel) { LabelsCardClickAction(3, target, deleteLabel) }
                TextButton(
                    onClick = onClick,
                    content = {
                        LabelDeleteDialogTextButton(count, 0)()
                    }
                )
            }

            2 -> {
                val name = (onConfirm as ParamRegistry).groupName(
                    toDelegate as String
                )
                // A positive count is appended, so count 3 shows the name followed by " (3)". Zero
                // or less shows the name alone.
                val text = if (count > 0) "$name ($count)" else name
                Text(text)
            }

            else -> {
                // At count 0 only a notice is shown, and onConfirm and toDelegate are never cast.
                // Count 1 uses the singular prompt; larger counts include the number.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                    content = {
                        if (count == 0) Text("Żaden termin nie ma tej etykiety.")
                        else {
                            Text(
                                if (count == 1) "1 termin ma tę etykietę. Przenieś go do:"
                                else "Terminy z tą etykietą ($count) przenieś do:"
                            )
                            // onConfirm must be the list of candidate labels and toDelegate the
                            // state that holds the chosen id.
                            val fromLabel = onConfirm as List<EventLabel>
                            val onDelegate = toDelegate as MutableState<Any?>
                            for (opt in fromLabel) {
                                // A row shows as picked when the state equals its id, so at most
                                // one row is picked unless ids repeat.
                                val picked = onDelegate.value == opt.id
                                // The whole row is the selectable target with a radio role and
                                // sets the state on click. The RadioButton's onClick is null, so
                                // it only displays the selection. Each row shows a 12 dp color
                                // dot, an 8 dp gap and the name, with " (ukryta)" added for hidden
                                // labels.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(8.dp))
                                        .selectable(
                                            selected = picked,
                                            role = Role.RadioButton,
                                            onClick = {
                                                onDelegate.value = opt.id
                                            }
                                        ),
                                    verticalAlignment = Alignment.CenterVertically,
                                    content = {
                                        RadioButton(
                                            selected = picked,
                                            onClick = null,
                                            modifier = Modifier.padding(12.dp)
                                        )
                                        Box(modifier = Modifier
                                            .size(12.dp)
                                            .background(
                                                labelColor(opt),
                                                CircleShape
                                            )
                                        )
                                        Box(modifier = Modifier.size(8.dp))
                                        Text(opt.name + if (opt.hidden) " (ukryta)" else "")
                                    }
                                )
                            }
                        }
                    }
                )
            }
        }
    }
}
