/*
 * Renders the same fixed Polish text as CancelTextButtonLabel, with default styling.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CancelTextButtonLabel5() {
  Text("Anuluj")
}
