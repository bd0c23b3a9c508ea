/*
 * Supplies the trailing-icon slot of a search field. The slot takes only the composer and the
 * change flags, with no scope receiver. It reads the query state, and while the text is not empty
 * it draws a clear button. That button writes an empty string back, which recomposes the field and
 * hides the icon again.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Trailing icon of the search field; shown only while the query is not empty.
internal class ClearQueryButton(
    private val queryDelegate: MutableState<String>,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // With no receiver parameter, only the lowest two bits of changed are checked. A value of
        // 2 together with skipping means nothing changed.
        if (((changed and 0x3) == 0x2) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -234852254,
                changed,
                -1,
                "pl.tornerio.app.ui.calendar.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:131)",
            )
        }
        // Reading queryDelegate here subscribes this slot to the query. Typing the first character
        // makes the button appear, and clearing the text removes it.
        if (queryDelegate.value.isNotEmpty()) {
            IconButton(onClick = { queryDelegate.value = "" }) { Icon(Icons.Filled.Clear, contentDescription = "Wyczyść") }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
