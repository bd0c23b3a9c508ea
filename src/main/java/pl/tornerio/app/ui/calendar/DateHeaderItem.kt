/*
 * Draws the header above the selected day's entries. The left side shows the selected day
 * formatted by longDate, and the right side is a text button that passes that day's string to
 * onAddEvent. Both parts read selDelegate, so the header follows every change of selection made
 * through the month grid.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.tornerio.app.domain.longDate

// Header row with the selected day and a button that adds an event on that day.
internal class DateHeaderItem(
    private val onAddEvent: (String) -> Unit,
    private val selDelegate: MutableState<String>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the change flags report no new arguments and the composer allows skipping, the
        // earlier output is reused.
        if (((changed and 0x11) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2135975136,
                changed,
                -1,
                "pl.tornerio.app.ui.calendar.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:116)",
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier) {
            // weight(1f) lets the date text take all the width the button leaves, which pushes the
            // button to the end of the row.
            Text(longDate(selDelegate.value), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            // The lambda reads the state when the button is tapped, not when it is composed, so it
            // always sends the current selection.
            TextButton(onClick = { onAddEvent(selDelegate.value) }) { Text("+ Wydarzenie") }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
