/*
 * Emits a fixed Polish Text identical to CancelTextButtonLabel's, with default style.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CancelTextButtonLabel7() {
  Text("Anuluj")
}
