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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.tornerio.app.domain.longDate

// Header row with the selected day and a button that adds an event on that day.
internal class DateHeaderItem(
    private val onAddEvent: (String) -> Unit,
    private val selDelegate: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier) {
            // weight(1f) lets the date text take all the width the button leaves, which pushes the
            // button to the end of the row.
            Text(longDate(selDelegate.value), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            // The lambda reads the state when the button is tapped, not when it is composed, so it
            // always sends the current selection.
            TextButton(onClick = { onAddEvent(selDelegate.value) }) { Text("+ Wydarzenie") }
        }
    }
}
