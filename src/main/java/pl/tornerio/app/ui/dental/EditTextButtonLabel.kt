/*
 * Renders a fixed Polish Text taking its style from the surrounding content.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun EditTextButtonLabel() {
  Text("Edytuj")
}
