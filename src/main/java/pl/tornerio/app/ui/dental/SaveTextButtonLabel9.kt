/*
 * Renders the same constant Polish text as the other Save label composables.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SaveTextButtonLabel9() {
  Text("Zapisz")
}
