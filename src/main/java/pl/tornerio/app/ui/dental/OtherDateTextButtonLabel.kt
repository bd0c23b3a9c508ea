/*
 * Emits one constant Polish Text with no parameters or modifier applied.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun OtherDateTextButtonLabel() {
  Text("Inna data")
}
