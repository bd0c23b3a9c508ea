/*
 * Supplies the trailing-icon slot of a search field. It reads the query state, and while the text
 * is not empty it draws a clear button. That button writes an empty string back, which recomposes
 * the field and hides the icon again.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Trailing icon of the search field; shown only while the query is not empty.
internal class ClearQueryButton(
    private val queryDelegate: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Reading queryDelegate here subscribes this slot to the query. Typing the first character
        // makes the button appear, and clearing the text removes it.
        if (queryDelegate.value.isNotEmpty()) {
            IconButton(onClick = { queryDelegate.value = "" }) { Icon(Icons.Filled.Clear, contentDescription = "Wyczyść") }
        }
    }
}
