/*
 * Shared pieces of the calendar's events: a list row, the detail header and the test-day row.
 * Every event is painted in its label's tone, taken from LocalEventLabels, so a colour chosen in
 * the labels card shows wherever the event does.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.domain.DENTAL_TYPES
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.labelFor
import pl.tornerio.app.domain.longDate
import pl.tornerio.app.domain.plural
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.icons.Lucide

/** Wiersz wydarzenia: pasek w kolorze etykiety, tytuł, data · godzina · etykieta, tekst z prawej. */
@Composable
fun EventRow(e: EventEntity, isPast: Boolean, onClick: () -> Unit, trailing: String? = null) {
    val tone = kindTone(e.kind)
    val label = labelFor(LocalEventLabels.current, e.kind)
    // A past event stays listed but dimmed.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick)
            .alpha(if (isPast) 0.6f else 1f).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(Modifier.size(width = 4.dp, height = 36.dp).background(tone.fg, RoundedCornerShape(2.dp)))
        Column(Modifier.weight(1f)) {
            Text(e.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Muted(listOfNotNull(fd(e.date), e.time, label.name, "orientacyjnie".takeIf { e.planned }).joinToString(" · "))
        }
        trailing?.let { Text(it, style = MaterialTheme.typography.labelMedium, color = tone.fg) }
    }
}

/** Nagłówek szczegółu: etykieta (z rodzajem wizyty stomatologicznej), data i godzina. */
@Composable
fun EventHeader(e: EventEntity) {
    val tone = kindTone(e.kind)
    val dental = e.dental?.takeIf { e.kind == "stomatolog" }?.let { " · " + (DENTAL_TYPES[it] ?: it) }.orEmpty()
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            labelFor(LocalEventLabels.current, e.kind).name + dental,
            Modifier.background(tone.bg, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
            color = tone.fg, style = MaterialTheme.typography.labelMedium,
        )
        Text(longDate(e.date) + (e.time?.let { ", $it" } ?: ""), style = MaterialTheme.typography.titleMedium)
        if (e.planned) Muted("Orientacyjny termin (jeszcze nie umówiony)")
    }
}

/** Dzień badań: ile wyników zapisano tego dnia. */
@Composable
fun TestDayRow(n: Int, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(Lucide.flaskConical, null, Modifier.size(18.dp), tint = MaterialTheme.colorScheme.tertiary)
        Text("Dzień badań: $n ${plural(n, "wynik", "wyniki", "wyników")}", style = MaterialTheme.typography.bodyMedium)
    }
}
