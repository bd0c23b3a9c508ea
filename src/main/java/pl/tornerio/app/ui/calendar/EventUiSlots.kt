/*
 * Holds one shared plain block showing the label Wszystkie, built by plainLambda with a fixed
 * group key.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Singletony lambd composable EventUi (Compose kompiluje kazde [composableLambda] do jednej instancji). */
object EventUiSlots {
  @JvmField
  val allLabel: @Composable () -> Unit =
      plainLambda(-268058663) {
        Text(text = "Wszystkie")
      }
}
