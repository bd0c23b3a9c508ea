/*
 * The main screen's top bar title: AppHeader with the greeting on the overview, the tab's label
 * elsewhere.
 */
package pl.tornerio.app.ui.main

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import java.time.LocalDateTime

@Composable
internal fun AppBarTitle(
    settings: Settings,
    now: LocalDateTime,
    tab: Tab,
) {
    // Tab.Przeglad passes null as the third argument; every other tab passes its label.
    AppHeader(settings, now, if (tab == Tab.Przeglad) null else tab.label)
}
