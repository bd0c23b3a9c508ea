/*
 * Renders the same fixed Polish text as SaveTextButtonLabel, unstyled and unparameterized.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SaveTextButtonLabel4() {
  Text("Zapisz")
}
