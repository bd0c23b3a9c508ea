/*
 * Emits a fixed Polish Text, unstyled, matching the other Save label variants.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SaveTextButtonLabel11() {
  Text("Zapisz")
}
