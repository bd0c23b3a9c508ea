/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.main

import androidx.compose.runtime.Composable
import java.time.LocalDateTime
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.HealthData

@Suppress("UNUSED_PARAMETER")
@Composable
fun OverviewScreen(
    settings: Settings, registry: ParamRegistry, onOpenParam: (String) -> Unit, events: List<EventEntity>,
    now: LocalDateTime, onOpenEvent: (String) -> Unit, data: HealthData,
    onFertility: ((FertilityCfg) -> FertilityCfg) -> Unit, onSelect: (String) -> Unit, tasks: List<TaskEntity>,
) = PlaceholderScreen(Tab.Przeglad)
