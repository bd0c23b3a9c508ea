/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.runtime.Composable
import java.time.LocalDateTime
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun CalendarScreen(
    settings: Settings, registry: ParamRegistry, events: List<EventEntity>, tasks: List<TaskEntity>,
    now: LocalDateTime, onOpenEvent: (String) -> Unit, onAddEvent: (String) -> Unit,
    onCalModeChange: (String) -> Unit, jumpToTasks: () -> Unit,
) = PlaceholderScreen(Tab.Terminarz)

@Suppress("UNUSED_PARAMETER")
@Composable
fun EventDetailScreen(
    event: EventEntity, registry: ParamRegistry, tasks: List<TaskEntity>, onClose: () -> Unit, onEdit: () -> Unit,
    onToggleTask: (TaskEntity) -> Unit, onDelete: () -> Unit, onUpdate: (EventEntity) -> Unit,
    onOpenBloodTest: (String) -> Unit,
) = PlaceholderScreen(Tab.Terminarz)

@Suppress("UNUSED_PARAMETER")
@Composable
fun EventEditScreen(
    existing: EventEntity?, initialDay: String?, catalog: Catalog, onClose: () -> Unit,
    onSave: (EventEntity) -> Unit, forceType: String? = null, preFillNote: String? = null,
) = PlaceholderScreen(Tab.Terminarz)
