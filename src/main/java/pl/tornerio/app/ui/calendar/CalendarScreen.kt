/*
 * The "Terminarz" tab: the tiles chosen in settings.calTiles, a month grid whose days carry dots in
 * their events' label colours, the picked day with its events and results, then the search and
 * kind chips over the lists "Nadchodzące" and "Wcześniej". The shown month and the picked day are
 * ISO strings in saveable state; each pick is reported through onCalModeChange.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.CAL_TILES
import pl.tornerio.app.data.model.CAL_TILES_DEF_HIDDEN
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.cfgList
import pl.tornerio.app.domain.DOW
import pl.tornerio.app.domain.MONTHS
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.daysUntilTxt
import pl.tornerio.app.domain.isPast
import pl.tornerio.app.domain.longDate
import pl.tornerio.app.domain.sortKey
import pl.tornerio.app.domain.upcoming
import pl.tornerio.app.ui.common.MetricTile
import pl.tornerio.app.ui.calendar.CalendarScreenSlots as S

@Composable
fun CalendarScreen(
    settings: Settings, registry: ParamRegistry, events: List<EventEntity>, tasks: List<TaskEntity>,
    now: LocalDateTime, onOpenEvent: (String) -> Unit, onAddEvent: (String) -> Unit,
    onCalModeChange: (String) -> Unit, jumpToTasks: () -> Unit,
) {
    val today = now.toLocalDate()
    // With calDefault "last" the calendar opens on the day picked last time, otherwise on today.
    val sel = rememberSaveable { mutableStateOf(settings.calLast?.takeIf { settings.calDefault == "last" } ?: today.toString()) }
    val ym = rememberSaveable { mutableStateOf(YearMonth.from(LocalDate.parse(sel.value)).toString()) }
    var query by rememberSaveable { mutableStateOf("") }
    var kind by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(sel.value) { onCalModeChange(sel.value) }
    val open: (EventEntity) -> Unit = { onOpenEvent(it.id) }

    val byDate = events.groupBy { it.date }
    val tests = registry.results.groupingBy { it.date }.eachCount()
    val day = byDate[sel.value].orEmpty().sortedWith(CalendarSortKeyComparator())
    // Search and the kind chip narrow the two lists below the grid.
    val q = query.trim().lowercase()
    val shown = events.filter { e ->
        (kind.isEmpty() || e.kind == kind) && (q.isEmpty() || "${e.title} ${e.note.orEmpty()}".lowercase().contains(q))
    }
    val up = upcoming(shown, now)
    val past = shown.filter { it.isPast(now) }.map { it.sortKey() to it }
        .sortedWith(CalendarSortedDescendingComparator()).map { it.second }
    val tiles = cfgList(settings.calTiles, CAL_TILES.keys.toList(), CAL_TILES_DEF_HIDDEN)

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (tiles.isNotEmpty()) item {
            CalendarTiles(tiles, events, tasks, registry, now, onOpenEvent, jumpToTasks)
        }
        item {
            // Previous month, next month, "Dziś" (month and pick back to today) and a picked day.
            MonthGrid(
                YearMonth.parse(ym.value), today, sel.value, byDate, tests,
                { ym.value = YearMonth.parse(ym.value).minusMonths(1).toString() },
                { ym.value = YearMonth.parse(ym.value).plusMonths(1).toString() },
                { ym.value = YearMonth.from(today).toString(); sel.value = today.toString() },
                { date -> sel.value = date },
            )
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(longDate(sel.value), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                TextButton(onClick = { onAddEvent(sel.value) }) { Text("+ Wydarzenie") }
            }
        }
        tests[sel.value]?.let { n -> item { TestDayRow(n) } }
        if (day.isEmpty()) item(content = S.noEventsThatDay)
        else items(day, key = { "d" + it.id }) { e -> EventRow(e, e.isPast(now), EventOpenAction(onOpenEvent, e)) }
        item { CalendarFilters(query, kind, { query = it }, { kind = it }) }
        item(content = S.upcomingHeader)
        if (up.isEmpty()) item(content = S.noUpcoming)
        else items(up.size, CalendarItemKey2({ "u" + it.id }, up), CalendarItemContentType2(CalendarNullContentType2, up)) { i ->
            CalendarDatedEventItem(up, open, today)(this, i)
        }
        if (past.isNotEmpty()) {
            item(content = S.earlierHeader)
            items(past.size, CalendarItemKey({ "p" + it.id }, past), CalendarItemContentType(CalendarNullContentType, past)) { i ->
                CalendarEventItem(past, now, open)(this, i)
            }
        }
    }
}

/** Kafelki z settings.calTiles, po trzy w rzędzie; "Otwarte sprawy" przechodzi do Spraw. */
@Composable
private fun CalendarTiles(
    tiles: List<String>, events: List<EventEntity>, tasks: List<TaskEntity>, registry: ParamRegistry,
    now: LocalDateTime, onOpenEvent: (String) -> Unit, jumpToTasks: () -> Unit,
) {
    val year = now.year.toString()
    val next = upcoming(events, now)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        tiles.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { k ->
                    val m = Modifier.weight(1f)
                    val title = CAL_TILES[k] ?: k
                    when (k) {
                        "upcoming" -> MetricTile(title, "${next.size}", "terminów", m) {}
                        "done" -> MetricTile(title, "${events.count { it.date.startsWith(year) && it.isPast(now) }}", "terminów", m) {}
                        "tasks" -> MetricTile(title, "${tasks.count { !it.done }}", "w Sprawach", m, onClick = jumpToTasks)
                        "next" -> next.firstOrNull().let { e ->
                            MetricTile(title, e?.let { daysUntilTxt(it.date, now.toLocalDate()) } ?: "–", e?.title ?: "brak", m) {
                                e?.let { onOpenEvent(it.id) }
                            }
                        }
                        else -> MetricTile(title, "${registry.results.map { it.date }.distinct().count { it.startsWith(year) }}", "dni z wynikami", m) {}
                    }
                }
            }
        }
    }
}

/** Siatka miesiąca od poniedziałku; dzień ma kropki w kolorach etykiet swoich wydarzeń i znak dnia badań. */
@Composable
fun MonthGrid(
    ym: YearMonth, today: LocalDate, sel: String, byDate: Map<String, List<EventEntity>>, tests: Map<String, Int>,
    onPrev: () -> Unit, onNext: () -> Unit, onToday: () -> Unit, onSelect: (String) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onPrev, content = S.previousMonthIcon)
            Text(
                "${MONTHS[ym.monthValue - 1].replaceFirstChar { it.uppercase() }} ${ym.year}",
                Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center,
            )
            IconButton(onNext, content = S.nextMonthIcon)
            TextButton(onToday, content = S.todayLabel)
        }
        Row {
            DOW.forEach { Text(it, Modifier.weight(1f), cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center) }
        }
        // Blank cells before the 1st fill the week from Monday.
        val days = List(ym.atDay(1).dayOfWeek.value - 1) { null } + (1..ym.lengthOfMonth()).map { ym.atDay(it) }
        days.chunked(7).forEach { week ->
            Row {
                for (i in 0 until 7) {
                    val d = week.getOrNull(i)?.toString()
                    Box(Modifier.weight(1f).height(48.dp), contentAlignment = Alignment.Center) {
                        if (d != null) Column(
                            Modifier.size(44.dp).clip(CircleShape)
                                .background(if (d == sel) cs.primaryContainer else cs.surface)
                                .then(if (d == today.toString()) Modifier.border(1.dp, cs.primary, CircleShape) else Modifier)
                                .clickable { onSelect(d) },
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Text(d.takeLast(2).trimStart('0'), fontWeight = if (d == today.toString()) FontWeight.Bold else null)
                            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                                byDate[d].orEmpty().take(3).forEach { e -> Box(Modifier.size(5.dp).background(kindTone(e.kind).fg, CircleShape)) }
                                if (d in tests) Box(Modifier.size(5.dp).background(cs.tertiary))
                            }
                        }
                    }
                }
            }
        }
    }
}
