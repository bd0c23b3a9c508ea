/*
 * Draws the whole app from the view model's root state and a navigation stack of route strings,
 * and shows the last route on the stack. Settings and user data are collected from the view model
 * and combined into a ParamRegistry that most screens share. When the state is Ready, the first
 * matching branch wins in a fixed order: the intro guide, then the biometric lock, then the route
 * checks, and last the tabbed main screen when no route matches. Screens push routes through their
 * callbacks and pop them on close or after saving, and each data change goes back to the view
 * model.
 */
package pl.tornerio.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.tornerio.app.BuildConfig
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.eventLabels
import pl.tornerio.app.domain.mergeExams
import pl.tornerio.app.ui.calendar.EventDetailScreen
import pl.tornerio.app.ui.calendar.EventEditScreen
import pl.tornerio.app.ui.calendar.LocalEventLabels
import pl.tornerio.app.ui.guide.IntroGuideScreen
import pl.tornerio.app.ui.lock.LockScreen
import pl.tornerio.app.ui.main.MainScreen
import pl.tornerio.app.ui.main.ModuleActions
import pl.tornerio.app.ui.main.SimpleScreen
import pl.tornerio.app.ui.onboarding.OnboardingScreen
import pl.tornerio.app.ui.results.AddResultScreen
import pl.tornerio.app.ui.results.AiImportScreen
import pl.tornerio.app.ui.results.ParamDetailScreen
import pl.tornerio.app.ui.settings.SettingsScreen
import pl.tornerio.app.ui.backup.BackupReminderHost
import pl.tornerio.app.ui.vision.VisionAiImportScreen
import pl.tornerio.app.ui.vision.VisionExamScreen
import pl.tornerio.app.ui.xmas.XmasGiftDialog

/**
 * Trasa: tab + stos podwidoków. Ekran Lock gdy `locked`.
 */
@Composable
fun AppRoot(
    vm: AppViewModel,
    locked: Boolean,
    onUnlock: () -> Unit,
    onChangeLock: () -> Unit = onUnlock,
    bioDevice: Boolean,
    lockIssue: String?,
    onOpenSecurity: () -> Unit,
) {
    val version = BuildConfig.VERSION_NAME
    // Both flows are collected only while the lifecycle is at least STARTED, so state and data
    // stop updating in the background.
    val state by vm.state.collectAsStateWithLifecycle()
    val dataState = vm.data.collectAsStateWithLifecycle()
    val data by dataState

    // Each entry is a route such as "param/<key>" or "event/<id>". rememberSaveable keeps the
    // stack and the selected tab across recreation.
    val stackState = rememberSaveable { mutableStateOf(listOf<String>()) }
    var stack by stackState // empty = root
    // A null tab means no tab was picked in this session, so the main screen falls back to
    // settings.startTab.
    var tab by rememberSaveable { mutableStateOf<String?>(null) }
    // The system back key pops the top route, as every screen's own back action does.
    BackHandler(enabled = stack.isNotEmpty(), onBack = AppRootPopAction(stackState))
    // The clock starts at composition time and then advances once every 60 seconds after that. It
    // is not aligned to minute boundaries. The loop stops when the composable leaves composition.
    val nowState = produceState(initialValue = LocalDateTime.now()) {
        while (true) { delay(60_000); value = LocalDateTime.now() }
    }
    val now by nowState

    Surface(Modifier.fillMaxSize()) {
        when (val s = state) {
            // While loading, an empty full-size box keeps the surface blank.
            RootState.Loading -> Box(Modifier.fillMaxSize())
            RootState.Onboarding -> OnboardingScreen(onDone = vm::completeOnboarding)
            // Event labels from the settings colour events on every screen below.
            is RootState.Ready -> CompositionLocalProvider(LocalEventLabels provides eventLabels(s.settings)) {
                val settings = s.settings
                // The registry is rebuilt only when settings or data change. vm.catalog is read
                // but is not a key, so a catalog change alone does not rebuild it.
                val registry = remember(settings, data) {
                    ParamRegistry(
                        vm.catalog, settings, data.results, data.ranges,
                        data.custom, data.notes, data.markers,
                    )
                }

                // A null top means the stack is empty, which falls through to the main screen in
                // the else branch.
                val top = stack.lastOrNull()
                when {
                    // Intro tutoriala, renderowany przed resztą aplikacji.
                    !settings.introSeen -> {
                        // Po przewodniku ewentualnie prezent świąteczny, potem przegląd.
                        val ctx = LocalContext.current
                        // The scope belongs to this intro branch. Once finish() sets introSeen,
                        // this branch leaves composition.
                        val scope = rememberCoroutineScope()
                        var showXmas by remember { mutableStateOf(false) }
                        // finish marks the intro as seen, clears any routes and opens the
                        // "przeglad" tab. It runs either right after the guide or after the gift
                        // dialog closes.
                        fun finish() {
                            vm.update { it.copy(introSeen = true) }
                            stack = emptyList()
                            tab = "przeglad"
                        }
                        IntroGuideScreen(settings.name, onFinish = {
                            scope.launch {
                                // If refresh() returns true, the dialog is shown and finish is
                                // postponed until it closes. Otherwise the intro ends at once.
                                if (GiftStore(ctx).refresh()) showXmas = true else finish()
                            }
                        })
                        // On close, the card is recorded as shown, the dialog starts another
                        // refresh without waiting for it and calls finish straight away.
                        if (showXmas) XmasGiftDialog(settings.name, onOpen = {
                            showXmas = false
                            vm.ackXmasGift()
                            scope.launch { GiftStore(ctx).refresh() }
                            finish()
                        })
                    }
                    // App lock (bio): zasłona zawsze gdy locked.
                    settings.lock?.mode == "bio" && locked -> LockScreen(onUnlock, onChangeLock, version, lockIssue, onOpenSecurity)
                    // This matches "settings" and "settings/<section>". For example,
                    // "settings/lock" opens with initialSection "lock", and plain "settings"
                    // passes null.
                    top?.startsWith("settings") == true -> {
                        val sub = top.removePrefix("settings").removePrefix("/")
                        SettingsScreen(
                            settings = settings,
                            onUpdate = { patch -> vm.update(patch) },
                            onClose = { stack = stack.dropLast(1) },
                            lockAvailableBiometric = bioDevice,
                            version = version,
                            initialSection = sub.ifBlank { null },
                            // Import CSV jako podekran; powrót zdejmuje go z wierzchu.
                            onOpenCsvImport = { stack = stack + "csv-import" },
                            onTestNotify = vm::testNotification,
                            labelCounts = data.events.groupingBy { it.kind }.eachCount(),
                            onDeleteLabel = vm::deleteLabel,
                        )
                    }
                    // Proste podekrany.
                    // FertContent: a parameter opens param/<key>, and the entries go through
                    // vm.updateFertility.
                    top == "fert" -> SimpleScreen("Płodność", { stack = stack.dropLast(1) }) {
                        FertRouteContent(settings, registry, stackState, vm, dataState)
                    }
                    top == "facts" -> SimpleScreen("Kartoteka", { stack = stack.dropLast(1) }) {
                        // The ID card (its edit button pushes settings/profile), then the key
                        // results, each opening param/<key>. Event and results links are turned
                        // off with null.
                        KartotekaRouteContent(settings, registry, stackState, nowState, dataState)
                        FactsScreen(
                            settings, registry, now,
                            onOpenParam = { stack = stack + "param/$it" },
                            onClose = { stack = stack.dropLast(1) },
                            onOpenEvent = null, onOpenResults = null,
                        )
                    }
                    // Szczegół parametru.
                    top?.startsWith("param/") == true -> {
                        // The key is everything after "param/". For example, "param/abc" gives the
                        // key "abc".
                        val key = top.removePrefix("param/")
                        // Watch status is worked out again on every recomposition from the current
                        // registry. The toggle itself goes to the view model together with
                        // vm.catalog.watch.
                        val isWatched = registry.watchKeys().contains(key)
                        ParamDetailScreen(
                            registry = registry,
                            key = key,
                            starred = isWatched,
                            onBack = { stack = stack.dropLast(1) },
                            onToggleStar = { vm.update(ConfigEdit(key, vm.catalog.watch, 0) as (Settings) -> Settings) },
                            // Dodanie wyniku dla tego parametru.
                            onAdd = { stack = stack + "add/$key" },
                            onSaveResult = { r, old -> vm.saveResults(listOf(r), old) },
                            // Po usunięciu ostatniego wyniku serii wracamy.
                            onDeleteResult = { r -> vm.deleteResult(r); if (registry.series(key).size <= 1) stack = stack.dropLast(1) },
                            onSetRange = { pairs -> vm.setRange(key, pairs) },
                            onSetNote = { text -> vm.setNote(key, text) },
                        )
                    }
                    // Szczegół zdarzenia; gdy zdarzenia już nie ma, trasa schodzi ze stosu.
                    top?.startsWith("event/") == true -> {
                        // The event is looked up by the id after "event/" in the current data.
                        // This lookup fails once the event has been deleted elsewhere.
                        val ev = data.events.find { it.id == top.removePrefix("event/") }
                        if (ev == null) {
                            // The effect is keyed on the route, so a missing event pops the stack
                            // once and renders nothing meanwhile. A just-saved event reaches data a
                            // moment after its route, so the pop waits; once the event shows up this
                            // branch leaves composition and the wait is cancelled.
                            LaunchedEffect(top) { delay(1_000); PopStackLaunchAction(stackState)(this) }
                        } else {
                            // Editing pushes "event-edit/<id>" above this detail route, so closing
                            // the editor returns here. Deleting pops straight away.
                            EventDetailScreen(
                                e = ev,
                                reg = registry,
                                tasks = data.tasks,
                                onBack = { stack = stack.dropLast(1) },
                                onEdit = { stack = stack + "event-edit/${ev.id}" },
                                onSaveTask = vm::toggleTask,
                                onDelete = { vm.deleteEvent(ev); stack = stack.dropLast(1) },
                                onSave = vm::saveEvent,
                                onOpenParam = { stack = stack + "param/$it" },
                            )
                        }
                    }
                    top?.startsWith("event-edit/") == true -> {
                        // If no event has this id, existing is null. Unlike the detail route, this
                        // branch does not pop itself.
                        val ev = data.events.find { it.id == top.removePrefix("event-edit/") }
                        val cat = vm.catalog
                        EventEditScreen(
                            existing = ev, defaultDate = null, catalog = cat,
                            onClose = { stack = stack.dropLast(1) },
                            onSave = { m -> vm.saveEvent(m); stack = stack.dropLast(1) },
                        )
                    }
                    // Saving removes any exam with the same id and appends the new one, so an
                    // edited exam moves to the end of the list. Deleting only removes it by id.
                    top?.startsWith("eye-exam/") == true -> VisionExamScreen(
                        exam = data.vision.exams.find { it.id == top.removePrefix("eye-exam/") },
                        onClose = { stack = stack.dropLast(1) },
                        onSave = { e -> vm.updateVision { it.copy(exams = it.exams.filter { x -> x.id != e.id } + e) }; stack = stack.dropLast(1) },
                        onDelete = { e -> vm.updateVision { it.copy(exams = it.exams.filter { x -> x.id != e.id }) }; stack = stack.dropLast(1) },
                        initialDate = now.toLocalDate(),
                    )
                    // Imported exams are combined with the stored ones through mergeExams before
                    // the route is popped.
                    top == "eye-ai" -> VisionAiImportScreen(
                        existing = data.vision.exams,
                        onBack = { stack = stack.dropLast(1) },
                        onSave = { imported -> vm.updateVision { it.copy(exams = mergeExams(it.exams, imported)) }; stack = stack.dropLast(1) },
                    )
                    // This exact match must stay above the "event-new" prefix check, because
                    // "event-new-eye" also starts with "event-new".
                    top == "event-new-eye" -> { // wizyta okulistyczna
                        val cat = vm.catalog
                        EventEditScreen(existing = null, defaultDate = null, catalog = cat,
                            onClose = { stack = stack.dropLast(1) },
                            onSave = { m -> vm.saveEvent(m); stack = stack.dropLast(1) },
                            defaultKind = "okulista")
                    }
                    // The rest of the route is the dental interval id, the visit's type. For example,
                    // "event-new-dent/hig" picks "hig". This branch must also stay before the
                    // "event-new" check.
                    top?.startsWith("event-new-dent/") == true -> { // wizyta stomatologiczna danego rodzaju
                        val cat = vm.catalog
                        EventEditScreen(existing = null, defaultDate = null, catalog = cat,
                            onClose = { stack = stack.dropLast(1) },
                            onSave = { m -> vm.saveEvent(m); stack = stack.dropLast(1) },
                            defaultKind = "stomatolog",
                            defaultDental = top.removePrefix("event-new-dent/"))
                    }
                    // Plain "event-new" gives a null day, and "event-new/<day>" passes <day>. On
                    // save, the editor's route is replaced by "event/<id>" of the new event, so
                    // the user lands on its detail.
                    top?.startsWith("event-new") == true -> { // event-new[/{day}]
                        val day = top.removePrefix("event-new").removePrefix("/").ifBlank { null }
                        val cat = vm.catalog
                        EventEditScreen(
                            existing = null, defaultDate = day, catalog = cat,
                            onClose = { stack = stack.dropLast(1) },
                            onSave = { m -> vm.saveEvent(m); stack = stack.dropLast(1) + "event/${m.id}" },
                        )
                    }
                    // After saving, every "csv-import" and "settings…" entry is removed from the
                    // stack, not just the top one, and the results tab "wyniki" is selected.
                    top == "csv-import" -> AiImportScreen(
                        reg = registry, onBack = { stack = stack.dropLast(1) },
                        // Po zapisie z importu CSV zamykamy ustawienia i przechodzimy do zakładki wyników.
                        onSave = { lows -> vm.saveResults(lows); stack = stack.filterNot { it == "csv-import" || it.startsWith("settings") }; tab = "wyniki" },
                        csvMode = true,
                    )
                    // After saving, "ai-import" and every route starting with "add" are dropped,
                    // so the user also leaves the add screen that opened this import.
                    top == "ai-import" -> AiImportScreen(
                        reg = registry, onBack = { stack = stack.dropLast(1) },
                        onSave = { lows -> vm.saveResults(lows); stack = stack.filterNot { it == "ai-import" || it.startsWith("add") }; tab = "wyniki" },
                    )
                    // This matches "add" and "add/<catKey>". For example, "add/abc" gives catKey
                    // "abc", and plain "add" gives null.
                    top?.startsWith("add") == true -> { // add[/catKey]
                        val sub = top.removePrefix("add").removePrefix("/")
                        val catKey = sub.ifBlank { null }
                        // onSave pops the route; a new parameter is stored and the screen stays open.
                        AddResultScreen(
                            reg = registry, initialParam = catKey,
                            onClose = { stack = stack.dropLast(1) },
                            onSave = { rs -> vm.saveResults(rs); stack = stack.dropLast(1) },
                            onAddCustom = AddCustomParamAction(vm), onDone = null,
                            onOpenAiImport = { stack = stack + "ai-import" },
                        )
                    }
                    else -> {
                        // This branch also catches any route that no earlier check matches. In
                        // that case the main screen is drawn even though the stack is not empty.
                        val activeTab = tab ?: settings.startTab
                        // Callbacks here only push routes or pass changes to the view model.
                        // onCalModeChange keeps the calendar in calLast only when calDefault is "last".
                        // onOpenSubscreen pushes whatever route string it is given.
                        MainScreen(
                            settings = settings,
                            reg = registry,
                            current = activeTab,
                            onSelect = { tab = it },
                            onOpenSettings = { stack = stack + "settings" },
                            onOpenParam = { stack = stack + "param/$it" },
                            onAddResult = { stack = stack + "add" },
                            events = data.events,
                            tasks = data.tasks,
                            now = now,
                            onOpenEvent = { id -> stack = stack + "event/$id" },
                            onAddEvent = { day -> stack = stack + ("event-new" + (if (day.isEmpty()) "" else "/$day")) },
                            onCalModeChange = ConfigEdit(settings, 1, vm) as (String) -> Unit,
                            onSaveTask = AppRootSaveTaskRef(vm),
                            onDeleteTask = AppRootDeleteTaskRef(vm),
                            data = data,
                            actions = ModuleActions(
                                regimen = AppRootUpdateRegimenRef(vm),
                                marker = { m -> vm.updateMarkers { it.copy(items = it.items + m) } },
                                dental = AppRootUpdateDentalRef(vm),
                                addDentVisit = { note -> stack = stack + "event-new-dent/$note" },
                                saveActivity = AppRootSaveActivityRef(vm),
                                deleteActivity = AppRootDeleteActivityRef(vm),
                                activityCfg = AppRootUpdateActivityCfgRef(vm),
                                vision = AppRootUpdateVisionRef(vm),
                                fertility = AppRootUpdateFertilityRef(vm),
                                openRoute = { screen -> stack = stack + screen },
                            ),
                        )
                        // Przypomnienie o kopii: raz na uruchomienie, oba przyciski prowadzą do strony danych.
                        BackupReminderHost(
                            settings, hasData = data.results.isNotEmpty() || data.events.isNotEmpty() || data.tasks.isNotEmpty(),
                            canShow = stack.isEmpty(),
                            onBackupNow = { stack = stack + "settings/data" }, onAuto = { stack = stack + "settings/data" },
                        )
                    }
                }
            }
        }
    }
}

/** Zdejmuje wierzchnią trasę ze stosu nawigacji. */
internal fun pop(stack: MutableState<List<String>>) {
    stack.value = stack.value.dropLast(1)
}

/** Kładzie trasę na wierzch stosu nawigacji. */
internal fun push(stack: MutableState<List<String>>, route: String) {
    stack.value = stack.value + route
}
