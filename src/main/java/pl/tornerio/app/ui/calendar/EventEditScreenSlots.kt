/*
 * Keeps the event edit screen's fixed slot content as shared ComposableLambda instances made by
 * the helpers from the calendar screen's file. That content is a close icon, a save label, and
 * field labels with placeholder hints. Only the save label uses rowLambda, so only it needs a
 * RowScope caller.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pl.tornerio.app.ui.icons.Lucide

/** Singletony lambd composable EventEditScreen (Compose kompiluje kazde [composableLambda] do jednej instancji). */
object EventEditScreenSlots {
  @JvmField
  val closeIcon: @Composable () -> Unit =
      plainLambda(-1419367372) {
        // Because this close icon has a description, accessibility services announce it.
        Icon(Lucide.X, contentDescription = "Zamknij")
      }

  @JvmField
  val saveLabel: @Composable RowScope.() -> Unit =
      rowLambda(522206115) {
        Text(text = "Zapisz")
      }

  @JvmField
  val whatLabel: @Composable () -> Unit =
      plainLambda(-24014986) {
        Text(text = "Co")
      }

  @JvmField
  val titlePlaceholder: @Composable () -> Unit =
      plainLambda(-265712299) {
        Text(text = "np. Wizyta u endokrynologa")
      }

  @JvmField
  val noteLabel: @Composable () -> Unit =
      plainLambda(-1410787475) {
        Text(text = "Notatka")
      }

  @JvmField
  val notePlaceholder: @Composable () -> Unit =
      plainLambda(-1753671284) {
        Text(text = "np. na czczo, zabrać poprzednie wyniki")
      }
}
