/*
 * Draws the visibility switch for one menu group and sends each toggle as a HiddenToggleUpdate
 * applied to the whole Settings.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.Settings

@Composable
internal fun MenuGroupItem(
    hidden: List<String>,
    onUpdate: ((Settings) -> Settings) -> Unit,
    s: List<String>,
    ids: List<String>,
    id: String,
) {
        // The update carries s, the id, the new visibility and ids, so it acts on whatever
        // Settings it is given when applied.
        val onCheckedChange = remember(onUpdate, s, id, ids) {
            { visible: Boolean -> onUpdate(HiddenToggleUpdate(s, id, visible, ids)) }
        }
        VisSwitch(checked = !hidden.contains(id), enabled = true, onCheckedChange = onCheckedChange)
}
