/*
 * Shows a search field above a row of kind chips for the calendar, and passes every edit and chip
 * choice up through the callbacks. Both inputs are controlled, so the shown text and the selected
 * chip only change once the caller passes new query and kind values back.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.tornerio.app.domain.KINDS
import pl.tornerio.app.ui.common.ChoiceChips

/** Wyszukiwarka + chipy rodzajów. */
@Composable
internal fun CalendarFilters(query: String, kind: String, onQuery: (String) -> Unit, onKind: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = onQuery,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("Szukaj w kalendarzu…") },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    // The clear button appears only while the query has text, and pressing it
                    // sends an empty query up through the same callback as typing.
                    IconButton(onClick = { onQuery("") }) {
                        Icon(Icons.Filled.Close, contentDescription = "Wyczyść")
                    }
                }
            },
        )
        // The chip options are an entry with an empty key, placed first, followed by the key and
        // value of each KINDS entry in its iteration order.
        ChoiceChips(
            options = listOf("" to "Wszystkie") + KINDS.entries.map { it.key to it.value },
            selected = kind,
            onSelect = onKind,
        )
    }
}
