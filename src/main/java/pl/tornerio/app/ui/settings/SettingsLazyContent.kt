/*
 * Builds the settings screen's lazy list. With no group selected it emits a header and a tab list
 * for every entry of GROUPS; with a group id it emits only that group's cards. Every card gets the
 * same settings snapshot and the same onUpdate path.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.calendar.LabelChipsContent
import pl.tornerio.app.ui.main.MainGroupContent
import pl.tornerio.app.ui.regimen.RegimenGroupContent

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance be passed wherever a
 * LazyListScope.() -> Unit block is expected, because Kotlin treats the two function types as
 * interchangeable.
 */
class SettingsLazyContent(
    private val selectedGroup: MutableState<String?>,
    private val settings: Settings,
    private val onUpdate: (Settings.() -> Settings) -> Unit,
    private val labelMap: Map<String, Triple<String, Long, Long>>,
    private val onAction: (String, String) -> Unit,
    private val lockAvailable: Boolean,
    private val onClick: () -> Unit,
    private val chipsEnabled: Boolean,
) : Function1<LazyListScope, Unit> {

    override fun invoke(openDebugScreen: LazyListScope) {

        // The selected group is read once per invocation. A value that matches no branch emits no
        // items, so the list is empty.
        when (selectedGroup.value) {
            // No group selected: list all groups with their entries.
            null -> {
                // Each group yields two items, keyed by its id and by the id plus "_c". Lazy list
                // keys must be unique, so the suffix keeps the tab list from colliding with its
                // own header.
                GROUPS.forEach { (groupId, groupTabs) ->
                    openDebugScreen.item(key = groupId, content = RegimenGroupContent(groupId, 3))
                    // The selected-group state object itself, not its current value, is handed on
                    // together with the group's tabs.
                    openDebugScreen.item(
                        key = "${groupId}_c",
                        content = MainGroupContent(groupTabs, selectedGroup, 2)
                    )
                }
            }

            "labels" -> {
                openDebugScreen.item(
                    content = NotifyCardContent(
                        settings,
                        onUpdate,
                        labelMap,
                        onAction,
                        9
                    )
                )
            }

            "notify" -> {
                // Id 10 matches no explicit case in SettingsCardContent, so it reaches the else
                // branch and renders NotifyCard.
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 10)() }
            }

            "ranges" -> {
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 9)() }
            }

            "profile" -> {
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 0)() }
            }

            "data" -> {
                openDebugScreen.item(
                    content = LabelChipsContent(
                        settings,
                        onUpdate,
                        onClick,
                        chipsEnabled
                    )
                )
            }

            "home" -> {
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 3)() }
            }

            "lock" -> {
                openDebugScreen.item {
                    LockCardContent(
                        settings,
                        onUpdate,
                        lockAvailable
                    )()
                }
                // The lock card comes first. Below it is card 2, the screen-protection section
                // that wraps the FLAG_SECURE switch.
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 2)() }
            }

            "look" -> {
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 5)() }
            }

            "about" -> {
                openDebugScreen.item { AboutHeader() }
                openDebugScreen.item(content = DataCardContent(settings, 2))
            }

            "modules" -> {
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 6)() }
                openDebugScreen.item { SettingsCardContent(settings, onUpdate, 7)() }
            }
        }
    }
}
