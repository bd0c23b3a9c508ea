/*
 * Builds the settings screen's lazy list. With no group selected it emits a header and a tab list
 * for every entry of GROUPS; with a group id it emits only that group's cards. Every card gets the
 * same settings snapshot and the same onUpdate path.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.common.HealthCard
import pl.tornerio.app.ui.common.SectionCard

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance be passed wherever a
 * LazyListScope.() -> Unit block is expected, because Kotlin treats the two function types as
 * interchangeable.
 */
class SettingsLazyContent(
    private val selectedGroup: MutableState<String?>,
    private val settings: Settings,
    private val onUpdate: ((Settings) -> Settings) -> Unit,
    private val version: String,
    private val onOpenCsvImport: () -> Unit,
    private val onTestNotify: () -> Unit,
    private val lockAvailable: Boolean,
    private val labelCounts: Map<String, Int>,
    private val onAction: (String, String) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {

        // The selected group is read once per invocation. A value that matches no branch emits no
        // items, so the list is empty.
        when (selectedGroup.value) {
            // No group selected: list all groups with their entries.
            null -> {
                // Each group yields two items, keyed by its id and by the id plus "_c". Lazy list
                // keys must be unique, so the suffix keeps the tab list from colliding with its
                // own header.
                GROUPS.forEach { (groupId, groupTabs) ->
                    scope.item(key = groupId) {
                        Text(groupId, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
                    }
                    // The selected-group state object itself, not its current value, is handed on
                    // together with the group's tabs.
                    scope.item(key = "${groupId}_c") {
                        HealthCard { groupTabs.forEach { c -> SettingsRow(c.icon, c.title, c.sub) { selectedGroup.value = c.id } } }
                    }
                }
            }

            "labels" -> {
                scope.item { LabelsCard(settings, onUpdate, labelCounts, onAction) }
            }

            "notify" -> {
                scope.item { NotifyCard(settings, onUpdate, onTestNotify) }
            }

            "ranges" -> {
                scope.item { SettingsCardContent(settings, onUpdate, 9)() }
            }

            "profile" -> {
                scope.item { SettingsCardContent(settings, onUpdate, 0)() }
            }

            "data" -> {
                scope.item { DataCard(settings, onUpdate, onOpenCsvImport) }
            }

            "home" -> {
                scope.item { SettingsCardContent(settings, onUpdate, 3)() }
            }

            "lock" -> {
                // The lock card comes first. Below it is card 2, the screen-protection section
                // that wraps the FLAG_SECURE switch.
                scope.item { LockCardContent(settings, onUpdate, lockAvailable)() }
                scope.item { SettingsCardContent(settings, onUpdate, 2)() }
            }

            "look" -> {
                scope.item { SettingsCardContent(settings, onUpdate, 5)() }
            }

            "about" -> {
                scope.item { AboutHeader() }
                scope.item { SectionCard("Aktualizacje") { UpdatesInfo(version) } }
            }

            "modules" -> {
                scope.item { SettingsCardContent(settings, onUpdate, 6)() }
                scope.item { SettingsCardContent(settings, onUpdate, 7)() }
            }
        }
    }
}
