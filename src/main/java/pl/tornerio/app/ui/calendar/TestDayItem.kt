/*
 * Lazy-list item that shows one TestDayRow for the value n. It reuses its earlier output when
 * Compose reports unchanged arguments and skipping is allowed. It also marks trace events, but
 * only while tracing runs. It holds no state of its own, so its output depends only on n.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class TestDayItem(
    private val n: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The bits of changed under mask 0x11 equal 16 only when the arguments are known to be
        // unchanged. Any other value forces the row to be redrawn.
        if (((changed and 0x11) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1343346126,
                changed,
                -1,
                "pl.tornerio.app.ui.calendar.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:123)",
            )
        }
        // Modifier left at its default value (default mask bit 2).
        TestDayRow(n, null, composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
