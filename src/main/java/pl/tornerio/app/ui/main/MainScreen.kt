/*
 * Builds the app's main scaffold: a top bar with a title and actions, a bottom icon bar of tabs,
 * the current module's content, and a bottom sheet for tabs that do not fit on the bar. MainScreen
 * resolves the selected tab from the current id. It then shares one offset between a
 * NestedScrollConnection, a pointer handler and the bottom bar's custom layout, so scrolling the
 * content slides the bar out of view. The hidden fraction reaches the content through
 * LocalBarHidden. IconBar arranges tab slots into rows of five, and BarIcon draws each slot,
 * switching to a shorter label when the text overflows; AppHeader combines the logo, the app name
 * and a dated greeting.
 */
package pl.tornerio.app.ui.main

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

import java.time.LocalDateTime

import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.data.model.barTabs
import pl.tornerio.app.data.model.overflowTabs
import pl.tornerio.app.data.model.visibleTabs
import pl.tornerio.app.domain.MONTHS_GEN
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.HealthData
import pl.tornerio.app.ui.common.LocalBarHidden
import pl.tornerio.app.ui.common.LogoImage
import pl.tornerio.app.ui.icons.Lucide

/**
 * The only state held here is the sheet flag and the bar offset. The selected tab id comes in as
 * current, and every navigation goes out through the callbacks or actions, so the caller owns the
 * selection and must recompose with the new id after onSelect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    settings: Settings,
    reg: ParamRegistry,
    current: String,
    onSelect: (String) -> Unit,
    onOpenSettings: () -> Unit,
    onOpenParam: (String) -> Unit,
    onAddResult: () -> Unit,
    moreOpenInitial: Boolean = false,
    events: List<EventEntity> = emptyList(),
    tasks: List<TaskEntity> = emptyList(),
    now: LocalDateTime = LocalDateTime.now(),
    onOpenEvent: (String) -> Unit = {},
    onAddEvent: (String) -> Unit = {},
    onCalModeChange: (String) -> Unit = {},
    onSaveTask: (TaskEntity) -> Unit = {},
    onDeleteTask: (TaskEntity) -> Unit = {},
    data: HealthData = HealthData(),
    actions: ModuleActions = ModuleActions(),
) {
    val bar = barTabs(settings)
    val over = overflowTabs(settings)
    // An id found on the bar wins. Otherwise the id is accepted only if it names Tab.Instrukcja or
    // an overflow tab, and anything else, including an unknown id, falls back to the first bar
    // tab. barTabs must therefore return at least one tab, or first() throws.
    val resolved = bar.firstOrNull { it.id == current }
        ?: Tab.of(current)?.takeIf { it == Tab.Instrukcja || it in over }
        ?: bar.first()
    // Pasek dolny chowa się przy przewijaniu, a po puszczeniu dociąga do pełnego
    // lub schowanego stanu; reset przy zmianie zakładki.
    var open by rememberSaveable { mutableStateOf(moreOpenInitial) }
    // A one-slot array acts as a mutable box: the layout lambda writes the measured bar height
    // into it and the scroll handlers read it, so height changes do not trigger recomposition. It
    // stays 0 until the bar is first measured, and every handler treats 0 as a no-op.
    val barHeightPx = remember { floatArrayOf(0f) }
    val barOffset = remember { mutableFloatStateOf(0f) } // 0 = pasek w pełni, H = schowany
    // Ułamek schowania paska (0..1), udostępniany ekranom przez LocalBarHidden.
    val barHidden = remember {
        derivedStateOf {
            // Example: a measured height of 120 px and an offset of 30 px give 0.25. The clamp
            // keeps the value in 0..1, and before measurement the result is 0.
            if (barHeightPx[0] > 0f) (barOffset.floatValue / barHeightPx[0]).coerceIn(0f, 1f) else 0f
        }
    }
    // Keyed on the resolved tab, so switching tabs brings the bar fully back into view even if the
    // previous screen left it hidden.
    LaunchedEffect(resolved) { barOffset.floatValue = 0f }
    val barScroll = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (barHeightPx[0] > 0f) {
                    // consumed.y is negative when content scrolls toward its end, so subtracting
                    // it grows the offset and hides the bar, while scrolling back shrinks it.
                    // Example: height 120, offset 100 and consumed.y -40 give 140, clamped to 120.
                    // Only scroll the child actually consumed moves the bar, and Offset.Zero is
                    // returned so the bar takes none of it.
                    barOffset.floatValue = (barOffset.floatValue - consumed.y).coerceIn(0f, barHeightPx[0])
                }
                return Offset.Zero
            }

            // Przy puszczeniu: dalej niż połowa chowania → schowaj, bliżej → wróć;
            // krótka animacja do gotowego stanu.
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                val v = barOffset.floatValue
                // There is nothing to settle when the bar is already fully shown or fully hidden.
                // This also covers height 0, where any non-negative offset meets one of the two
                // bounds.
                if (v <= 0f || v >= barHeightPx[0]) return Velocity.Zero
                // Example with height 120: an offset of 70 is past the midpoint of 60 and animates
                // to 120, while 50 animates back to 0, each over 160 ms.
                val target = if (v > barHeightPx[0] / 2) barHeightPx[0] else 0f
                animate(v, target, animationSpec = tween(160)) { value, _ ->
                    barOffset.floatValue = value
                }
                // Reports that this connection consumed none of the fling velocity; the snap
                // animation runs independently of it.
                return Velocity.Zero
            }
        }
    }
    // The nested scroll connection sees scrolls from content inside the Scaffold, and the pointer
    // handler hands trackBarOffset the same offset state, so both input paths move one shared value.
    Scaffold(
        modifier = Modifier
            .nestedScroll(barScroll)
            .pointerInput(Unit) { awaitPointerEventScope { trackBarOffset(barOffset) } },
        topBar = {
            TopAppBar(
                title = { AppBarTitle(settings, now, resolved) },
                actions = { AppBarActions(onOpenSettings) },
            )
        },
        bottomBar = {
            // Pasek ikon przycinany o przesunięcie chowania; pod nim tło pod pasek nawigacji systemu.
            Column {
                Box(
                    Modifier.clipToBounds().layout { m, c ->
                        val p = m.measure(c)
                        // Publishing the full measured height here is what enables the scroll
                        // handlers. The child is always measured at full height; only the reported
                        // size shrinks.
                        barHeightPx[0] = p.height.toFloat()
                        // Example: a 168 px bar with an offset of 40.7 truncates to 40 and reports
                        // 128 px. The child is placed at the top, and clipToBounds cuts off its
                        // bottom 40 px, so the Scaffold sees a shorter bottom bar.
                        val offset = barOffset.floatValue.toInt().coerceIn(0, p.height)
                        layout(p.width, p.height - offset) { p.place(0, 0) }
                    },
                ) {
                    // The More slot shows as selected whenever the resolved tab lives off the bar,
                    // matching the rule used to accept resolved.
                    IconBar(
                        tabs = bar,
                        current = resolved,
                        onSelect = onSelect,
                        onMore = { open = true },
                        moreSelected = resolved == Tab.Instrukcja || resolved in over,
                    )
                }
                // Sits outside the clipped box, so the system navigation inset keeps its
                // background even when the icon bar is fully hidden.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .navigationBarsPadding(),
                )
            }
        },
    ) { pad ->
        CompositionLocalProvider(LocalBarHidden provides barHidden) {
        // The Scaffold padding is forwarded so the module content can offset itself by both bars,
        // including the shrinking bottom bar height.
        MainScreenTabContent(pad, resolved, settings, reg, onOpenParam, events, now, onOpenEvent, data, actions, onSelect, tasks, onAddResult, onAddEvent, onCalModeChange, onSaveTask, onDeleteTask)
        }
    }
    // open is kept with rememberSaveable, so the sheet survives configuration changes;
    // moreOpenInitial only sets its first value.
    if (open) {
        ModalBottomSheet(onDismissRequest = { open = false }) {
            Column(Modifier.padding(bottom = 24.dp)) {
                // Every item closes the sheet as part of its click, so the sheet never stays over
                // a newly selected screen.
                over.forEach { tab -> MoreItem(tab.label, tab.icon) { onSelect(tab.id); open = false } }
                // Instrukcja poza paskiem — dostępna tutaj, gdy zakładka jest włączona.
                if (visibleTabs(settings).contains(Tab.Instrukcja)) {
                    MoreItem("9 filarów zdrowia", Tab.Instrukcja.icon) { onSelect(Tab.Instrukcja.id); open = false }
                }
                // Route strings go to actions.openRoute unchanged; the sheet is closed first, so
                // it is dismissed before the route opens.
                MoreItem("Kartoteka", Lucide.IdCard) { open = false; actions.openRoute("facts") }
                MoreItem("Dane", Lucide.Database) { open = false; actions.openRoute("settings/data") }
                MoreItem("Ustawienia", Lucide.Settings) { open = false; onOpenSettings() }
            }
        }
    }
}

/**
 * A header row. When subtitle is null, it builds a greeting from the settings name and the date of
 * time.
 */
@Composable internal fun AppHeader(
    settings: Settings, time: LocalDateTime, subtitle: String?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        LogoImage(Modifier.padding(end = 10.dp).size(40.dp))
        Column {
            Text("Tornerio", style = MaterialTheme.typography.titleLarge)
            val date = time.toLocalDate()
            // DayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes
            // this Monday-first list.
            val dow = listOf(
                "poniedziałek", "wtorek", "środa", "czwartek",
                "piątek", "sobota", "niedziela",
            )[date.dayOfWeek.value - 1]
            // Example: a blank name on Wednesday 5 March yields "środa, 5 " followed by
            // MONTHS_GEN[2], and a non-blank name prepends the greeting and a middle dot.
            // MONTHS_GEN is indexed by monthValue minus 1, so it must hold twelve entries in
            // calendar order.
            val sub = subtitle ?: (
                (if (settings.name.isBlank()) "" else "Cześć, ${settings.name} · ") +
                    "$dow, ${date.dayOfMonth} ${MONTHS_GEN[date.monthValue - 1]}"
                )
            Text(
                sub,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * One sheet row. The icon has no content description because the headline text already labels the
 * row.
 */
@Composable
private fun MoreItem(label: String, icon: ImageVector, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(label) },
        leadingContent = { Icon(icon, null) },
        modifier = Modifier.clickable(onClick = onClick),
    )
}

/** Dolny pasek: ikona + krótka etykieta dla każdej zakładki, na końcu „Więcej". */
@Composable
private fun IconBar(
    tabs: List<Tab>,
    current: Tab,
    onSelect: (String) -> Unit,
    onMore: () -> Unit,
    moreSelected: Boolean,
) {
    // Groups what one bar position needs, so tab slots and the trailing More slot are drawn by the
    // same loop. fallback carries the tab's shorter label; More has none.
    data class Slot(
        val icon: ImageVector, val label: String, val selected: Boolean,
        val fallback: String?, val onClick: () -> Unit,
    )
    // The More slot is always appended last, so the bar has tabs.size + 1 positions.
    val slots = tabs.map { t ->
        Slot(t.icon, t.short, t == current, t.shorter) { onSelect(t.id) }
    } + Slot(Lucide.Ellipsis, "Więcej", moreSelected, null, onMore)
    // Więcej niż 5 pozycji → kolejne rzędy po 5.
    val rows = if (slots.size <= 5) listOf(slots) else slots.chunked(5)
    Surface(color = MaterialTheme.colorScheme.surfaceContainerLow) {
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            // Example: six tabs make seven slots, chunked into rows of 5 and 2. The second row
            // gets three weighted spacers, so every icon keeps a fifth of the width in both rows.
            for (row in rows) Row(
                Modifier.fillMaxWidth().height(60.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (s in row)
                    BarIcon(s.icon, s.label, s.selected, Modifier.weight(1f), s.fallback, s.onClick)
                // Brakujące miejsca w rzędzie wypełniają odstępy.
                for (i in 0 until 5 - row.size) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * One bar position: a highlighted pill holding the icon, above a single-line label.
 */
@Composable
private fun BarIcon(
    vector: ImageVector, label: String, selected: Boolean, modifier: Modifier,
    shortest: String?, onClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // Gdy etykieta się nie mieści, przełącz na krótszą postać (o ile jest).
    var clipped by remember(label) { mutableStateOf(false) }
    // Merged semantics make the icon and text one tab node that carries selected, and the click
    // target covers the full cell height.
    Column(
        modifier.fillMaxHeight().semantics(mergeDescendants = true) {
            this.selected = selected
            role = Role.Tab
        }.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fixed 52 by 28 dp pill takes the primary container colour only when selected.
        // Otherwise it is transparent but keeps its size, so the icons stay aligned.
        Box(
            Modifier.size(width = 52.dp, height = 28.dp).background(
                if (selected) colors.primaryContainer else Color.Transparent,
                RoundedCornerShape(14.dp),
            ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                vector, null, Modifier.size(22.dp),
                tint = if (selected) colors.primary else colors.onSurfaceVariant,
            )
        }
        // The first layout uses the full label. If it overflows and a shorter form exists, clipped
        // becomes true and the next composition shows the shorter form. clipped is remembered per
        // label, so it stays true until the label changes; with no shorter form, the full label
        // stays and is cut off at one line.
        Text(
            text = if (clipped && shortest != null) shortest else label,
            color = if (selected) colors.onSurface else colors.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = if (selected) FontWeight.SemiBold else null,
            maxLines = 1,
            softWrap = false,
            onTextLayout = { if (it.hasVisualOverflow && shortest != null) clipped = true },
            modifier = Modifier.padding(horizontal = 2.dp),
        )
    }
}
