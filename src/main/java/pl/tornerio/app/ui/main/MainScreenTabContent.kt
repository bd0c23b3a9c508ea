/*
 * Routes the main screen's body to one screen per Tab value. Each screen gets only the slices of
 * settings, registry, events, tasks, health data and module callbacks it needs. The scaffold
 * padding is applied once around whichever screen is chosen. The current time is passed on either
 * whole or reduced to a date. Callbacks go upward unchanged, so saving, deleting and navigation
 * stay with the caller.
 */
package pl.tornerio.app.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.time.LocalDateTime

import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.HealthData
import pl.tornerio.app.ui.activity.ActivityScreen
import pl.tornerio.app.ui.calendar.CalendarScreen
import pl.tornerio.app.ui.common.HealthCard
import pl.tornerio.app.ui.dental.DentalScreen
import pl.tornerio.app.ui.guide.GuideScreen
import pl.tornerio.app.ui.regimen.RegimenScreen
import pl.tornerio.app.ui.results.ResultsScreen
import pl.tornerio.app.ui.tasks.TasksScreen
import pl.tornerio.app.ui.vision.VisionScreen

// Body of the main scaffold: shows the screen for the selected tab.
@Composable
internal fun MainScreenTabContent(
    pad: PaddingValues,
    tab: Tab,
    settings: Settings,
    registry: ParamRegistry,
    onOpenParam: (String) -> Unit,
    events: List<EventEntity>,
    now: LocalDateTime,
    onOpenEvent: (String) -> Unit,
    data: HealthData,
    actions: ModuleActions,
    onSelect: (String) -> Unit,
    tasks: List<TaskEntity>,
    onAddResult: () -> Unit,
    onAddEvent: (String) -> Unit,
    onCalModeChange: (String) -> Unit,
    onSaveTask: (TaskEntity) -> Unit,
    onDeleteTask: (TaskEntity) -> Unit
) {
    // Padding the outer column once keeps every tab clear of the scaffold's bars, so the screens
    // never receive pad themselves.
    Column(Modifier.padding(pad)) {
        when (tab) {
            // The overview receives only the fertility action out of ModuleActions, plus onSelect
            // so it can switch tabs.
            Tab.Przeglad -> OverviewScreen(
                settings, registry, onOpenParam, events, now, onOpenEvent, data,
                actions.fertility, onSelect, tasks
            )
            Tab.Instrukcja -> GuideScreen()
            Tab.Wyniki -> ResultsScreen(registry, onOpenParam, onAddResult)
            // The last lambda passes the Sprawy tab id to onSelect, so the calendar can jump to
            // tasks without knowing how tabs are selected.
            Tab.Terminarz -> CalendarScreen(
                settings, registry, events, tasks,
                now, onOpenEvent, onAddEvent,
                onCalModeChange,
                { onSelect(Tab.Sprawy.id) }
            )
            Tab.Sprawy -> TasksScreen(tasks, onSaveTask, onDeleteTask)
            // Medications and supplements share RegimenScreen. The same Boolean goes to the screen
            // and to actions.regimen, so edits reach the matching list: true for data.meds here.
            Tab.Leki -> RegimenScreen(true, data.meds, { actions.regimen(true, it) }, actions.marker, now.toLocalDate())
            // False pairs data.supplements with actions.regimen(false, ...).
            Tab.Suplementy -> RegimenScreen(false, data.supplements, { actions.regimen(false, it) }, actions.marker, now.toLocalDate())
            Tab.Stomatologia -> DentalScreen(
                data.dental, events, actions.dental, actions.addDentVisit,
                onOpenEvent, now.toLocalDate()
            )
            Tab.Aktywnosc -> ActivityScreen(
                data.activities, data.activityCfg, actions.saveActivity,
                actions.deleteActivity, actions.activityCfg, now.toLocalDate()
            )
            // Vision navigates by route strings. The exam lambda appends its argument, so an
            // argument of 42 opens "eye-exam/42".
            Tab.Wzrok -> VisionScreen(
                data.vision, events, actions.vision, { actions.openRoute("eye-exam/$it") },
                { actions.openRoute("event-new-eye") }, onOpenEvent,
                now.toLocalDate(), { actions.openRoute("eye-ai") }
            )
            // This tab has no dedicated screen. A single HealthCard sits in a full-size,
            // vertically scrollable column with 16dp inner padding.
            Tab.Plodnosc -> Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)
            ) {
                HealthCard { FertTabContent(settings, registry, data, onOpenParam, actions) }
            }
        }
    }
}
