/*
 * Draws the visibility switch for one calendar entry, shown as on when the id is not in hidden.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun CalendarCardItemContent(
    hidden: List<String>,
    onUpdate: (List<String>) -> Unit,
    ids: List<String>,
    id: String,
) {
        // Turning on removes the id from ids and turning off appends it, so with ids [a] and id b,
        // off gives [a, b] and on gives [a].
        val onCheckedChange = remember(onUpdate, ids, id) {
            { visible: Boolean -> onUpdate(if (visible) ids - id else ids + id) }
        }
        VisSwitch(checked = !hidden.contains(id), enabled = true, onCheckedChange = onCheckedChange)
}
