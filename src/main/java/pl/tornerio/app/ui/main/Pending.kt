/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.main

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.HealthData

@Suppress("UNUSED_PARAMETER")
@Composable
fun MainScreenHealthCardContent(
    settings: Settings, registry: ParamRegistry, data: HealthData, onOpenParam: (String) -> Unit, actions: ModuleActions,
) = PlaceholderScreen(Tab.Plodnosc)
