/*
 * Emits a constant Polish Text with no modifier, style or parameters.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SaveTextButtonLabel() {
  Text("Zapisz")
}
