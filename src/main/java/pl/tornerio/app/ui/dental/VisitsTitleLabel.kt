/*
 * Shows a fixed Polish heading styled by the current MaterialTheme's titleMedium typography.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun VisitsTitleLabel() {
  Text("Wizyty", style = MaterialTheme.typography.titleMedium)
}
