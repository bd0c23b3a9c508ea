/*
 * Emits one constant Polish Text with the inherited default text style.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun FrequencyOutlinedButtonLabel() {
  Text("Częstotliwość")
}
