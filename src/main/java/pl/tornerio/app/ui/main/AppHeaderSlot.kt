/*
 * Bundles header inputs so that invoking the object renders AppHeader.
 */
package pl.tornerio.app.ui.main

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import java.time.LocalDateTime

private class AppHeaderSlot(
    private val settings: Settings?,
    private val now: LocalDateTime,
    private val tab: Tab,
) {
    @Composable
    operator fun invoke() {
        // Tab.Przeglad passes null as the third argument; every other tab passes its label.
        AppHeader(settings, now, if (tab == Tab.Przeglad) null else tab.label)
    }
}
