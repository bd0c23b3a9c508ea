/*
 * Emits one fixed Polish Text with the default style, taking no parameters.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun AddVisitButtonLabel() {
  Text("Dodaj wizytę")
}
