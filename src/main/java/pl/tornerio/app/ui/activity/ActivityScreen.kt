/*
 * The activity tab: the weekly goal with this week's progress, the "Miesiące" summary computed
 * from the logged workouts, and the workout log as the DAO orders it, newest first. Tapping a
 * workout or the FAB opens ActDialog; saving and deleting go out through onSave and onDelete, and
 * the goal through onCfg.
 */
package pl.tornerio.app.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import java.time.LocalDate

import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.model.ActivityCfg
import pl.tornerio.app.domain.ACT_TYPES
import pl.tornerio.app.domain.MONTHS
import pl.tornerio.app.domain.MonthStat
import pl.tornerio.app.domain.Status
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.hms
import pl.tornerio.app.domain.monthStats
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.paceTxt
import pl.tornerio.app.domain.plural
import pl.tornerio.app.domain.toSec
import pl.tornerio.app.domain.weekCount
import pl.tornerio.app.ui.common.AddFab
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.ProgressLine
import pl.tornerio.app.ui.common.SectionCard

@Composable
fun ActivityScreen(
    activities: List<ActivityEntity>, cfg: ActivityCfg, onSave: (ActivityEntity) -> Unit,
    onDelete: (ActivityEntity) -> Unit, onCfg: ((ActivityCfg) -> ActivityCfg) -> Unit, today: LocalDate,
) {
    val editing = remember { mutableStateOf<ActivityEntity?>(null) }
    var goalDialog by remember { mutableStateOf(false) }
    val months = monthStats(activities)
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                val n = weekCount(activities, today)
                val goal = cfg.weeklyGoal
                SectionCard("Cel tygodniowy", right = { TextButton({ goalDialog = true }) { Text("Zmień") } }) {
                    ProgressLine(
                        n.toFloat() / goal.coerceAtLeast(1), if (n >= goal) Status.Good else Status.None,
                        if (n >= goal) "Cel osiągnięty" else "$n z $goal",
                        "W tym tygodniu", "$n ${plural(n, "trening", "treningi", "treningów")}", "Cel", "$goal",
                    )
                }
            }
            if (months.isNotEmpty()) item { MonthsSectionItem(months) }
            item { Text("Treningi", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold) }
            if (activities.isEmpty()) item { Muted("Brak treningów — tap + „Dodaj trening”, żeby zapisać pierwszy.") }
            items(
                activities.size, ActivityItemKey({ it.id }, activities),
                ActivityItemContentType(NoContentType, activities),
            ) { i -> ActRow(activities[i], EditActivityAction(activities[i], editing)) }
        }
        // Pusty id oznacza nowy trening; ActDialog nada go przy zapisie.
        AddFab("Dodaj trening", { editing.value = ActivityEntity("", "") }, Modifier.align(Alignment.BottomEnd).padding(16.dp))
    }
    editing.value?.let { a ->
        ActDialog(
            a, today, { editing.value = null }, { onDelete(a); editing.value = null },
            { onSave(it); editing.value = null },
        )
    }
    if (goalDialog) {
        var g by remember { mutableStateOf(cfg.weeklyGoal) }
        AlertDialog(
            onDismissRequest = { goalDialog = false },
            confirmButton = { TextButton({ onCfg { c -> c.copy(weeklyGoal = g) }; goalDialog = false }) { Text("Zapisz") } },
            dismissButton = { TextButton({ goalDialog = false }) { Text("Anuluj") } },
            title = { Text("Treningi w tygodniu") },
            text = { ChoiceChips((1..7).map { it to "$it" }, g) { g = it } },
        )
    }
}

// Wiersz treningu: rodzaj i data, pod nimi czas, dystans, tempo, tętno i notatka.
@Composable
private fun ActRow(a: ActivityEntity, onClick: () -> Unit) {
    val sec = toSec(a.duration)
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(ACT_TYPES[a.type] ?: a.type, Modifier.weight(1f), fontWeight = FontWeight.Medium)
            Muted(listOfNotNull(fd(a.date), a.time).joinToString(" "))
        }
        val facts = listOfNotNull(
            sec?.let { hms(it) }, a.km?.let { "${nf(it)} km" }, paceTxt(sec, a.km), a.hr?.let { "$it bpm" },
        )
        if (facts.isNotEmpty()) Muted(facts.joinToString(" · "))
        a.note?.let { Muted(it) }
    }
}

// Słupki liczby treningów w miesiącach, od najstarszego; najwyższy słupek to największa liczba.
@Composable
internal fun MonthBars(months: List<MonthStat>) {
    val max = months.maxOfOrNull { it.sessions }?.coerceAtLeast(1) ?: 1
    Row(Modifier.fillMaxWidth().height(96.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
        for (m in months) {
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    Modifier.fillMaxWidth().height((64 * m.sessions / max).dp)
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp))
                )
                Muted(MONTHS[m.month.takeLast(2).toInt() - 1].take(3))
            }
        }
    }
}
