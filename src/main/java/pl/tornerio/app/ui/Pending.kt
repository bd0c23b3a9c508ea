/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.Composable
import java.time.LocalDateTime
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun PathologyScreen(settings: Settings, registry: ParamRegistry, onOpen: () -> Unit, onClose: () -> Unit) =
    PlaceholderScreen(Tab.Plodnosc)

@Suppress("UNUSED_PARAMETER")
@Composable
fun FactsScreen(
    settings: Settings, registry: ParamRegistry, now: LocalDateTime, onOpenParam: (String) -> Unit,
    onClose: () -> Unit, onOpenEvent: ((String) -> Unit)?, onOpenResults: (() -> Unit)?,
) = PlaceholderScreen(Tab.Przeglad)
