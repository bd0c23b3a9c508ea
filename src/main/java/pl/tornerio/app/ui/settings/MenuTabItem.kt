/*
 * Draws the visibility switch for one menu tab, shown as on only when the id is not in hidden and
 * the tab's module, if it has one, is switched on.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab

@Composable
internal fun MenuTabItem(
    hidden: List<String>,
    settings: Settings,
    onUpdate: (List<String>) -> Unit,
    ids: ArrayList<String>,
    id: String,
) {
        // Every id passed in must be known to Tab.of, otherwise the !! throws.
        val tab = Tab.of(id)!!
        // Tabs of switched-off modules show as hidden.
        val visible = !hidden.contains(id) &&
            (tab != Tab.Plodnosc || settings.modOn("fert")) &&
            (tab != Tab.Wzrok || settings.modOn("eye"))
        // Turning on removes the id from ids and turning off appends it.
        val onCheckedChange = remember(onUpdate, ids, id) {
            { shown: Boolean -> onUpdate(if (shown) ids - id else ids + id) }
        }
        // Przeglad cannot be switched off.
        VisSwitch(checked = visible, enabled = tab != Tab.Przeglad, onCheckedChange = onCheckedChange)
}
