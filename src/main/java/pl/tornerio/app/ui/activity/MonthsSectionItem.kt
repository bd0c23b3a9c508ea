/*
 * Renders a card of monthly training summaries from the first six entries of months: a bar chart,
 * then one row per month with its name, year and muted totals.
 */
package pl.tornerio.app.ui.activity

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import java.time.LocalDate

import pl.tornerio.app.domain.MONTHS
import pl.tornerio.app.domain.MonthStat
import pl.tornerio.app.domain.hms
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.plural
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard

/** "Months" card: bar chart plus a summary row for each of the latest six months. */
@Composable
internal fun LazyItemScope.MonthsSectionItem(months: List<MonthStat>) {
    SectionCard("Miesiące", subtitle = "Podsumowanie z zapisanych treningów") {
        // The chart receives the same six entries in reverse order.
        MonthBars(months.take(6).reversed())
        for (m in months.take(6)) {
            // month must have the form yyyy-MM; appending -01 makes it parseable, and month 3
            // picks MONTHS[2]. Other forms throw.
            val d = LocalDate.parse("${m.month}-01")
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Text(
                    "${MONTHS[d.monthValue - 1].let { it.replaceFirstChar { c -> c.uppercase() } }} ${d.year}",
                    Modifier.weight(1f)
                )
                // Zero distance or time drops its segment; km rounds to one decimal, e.g. 12.36 →
                // 123.6 → 124 → 12.4.
                val mKm = if (m.km > 0) " · ${nf(Math.round(m.km * 10) / 10.0)} km" else ""
                val mSec = if (m.sec > 0) " · ${hms(m.sec)}" else ""
                Muted("${m.sessions} ${plural(m.sessions, "trening", "treningi", "treningów")}$mKm$mSec")
            }
        }
    }
}
