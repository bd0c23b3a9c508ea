/*
 * Renders the calendar's month grid as a lazy-list item and turns the grid's callbacks into writes
 * on two shared string states. The shown month and the selected day are stored as ISO text in
 * MutableState objects, so every callback parses the current month, shifts it and stores the text
 * back, and Compose recomposes whatever reads those states. When Compose reports unchanged inputs
 * the item keeps its earlier output, and it adds trace markers only while tracing is active.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import java.time.LocalDate
import java.time.YearMonth
import pl.tornerio.app.data.db.EventEntity

// Lazy-list item showing the month grid. ymDelegate holds the shown month as a
// YearMonth string, selDelegate the selected day as a LocalDate string.
internal class MonthGridItem(
    private val today: LocalDate,
    private val byDate: Map<String, List<EventEntity>>,
    private val tests: Map<String, Int>,
    private val ymDelegate: MutableState<String>,
    private val selDelegate: MutableState<String>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed and the composer allows skipping: reuse the previous output.
        if (((changed and 0x11) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1314987800,
                changed,
                -1,
                "pl.tornerio.app.ui.calendar.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:108)",
            )
        }
        // The month is parsed on every composition, so YearMonth.parse throws if ymDelegate ever
        // holds text that is not a year-month. The four callbacks are previous month, next month,
        // jump to today and select a date. For example, minusMonths(1) on a January value rolls
        // back to December of the year before.
        MonthGrid(
            YearMonth.parse(ymDelegate.value),
            today,
            selDelegate.value,
            byDate,
            tests,
            { ymDelegate.value = YearMonth.parse(ymDelegate.value).minusMonths(1).toString() },
            { ymDelegate.value = YearMonth.parse(ymDelegate.value).plusMonths(1).toString() },
            {
                // Jumping to today resets both the shown month and the selection, so the
                // highlighted day is always inside the visible grid.
                ymDelegate.value = YearMonth.from(today).toString()
                selDelegate.value = today.toString()
            },
            { date -> selDelegate.value = date },
            composer,
            0,
        )
        // This closes the trace event only if it was opened above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
