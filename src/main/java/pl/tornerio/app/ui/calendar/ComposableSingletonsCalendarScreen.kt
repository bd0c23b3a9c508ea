/*
 * Holds the calendar screen's fixed composable content as ComposableLambda instances built once,
 * at object initialization, and read through @JvmField properties. The three helpers differ only
 * in the receiver of the wrapped block, so a block can fill a RowScope slot, a lazy list item or a
 * plain slot. Each helper passes a fixed group key and false for the tracked flag. No block reads
 * state or parameters, so one shared instance serves every call.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.ui.icons.Lucide

/** Opakowuje lambde z odbiorca [RowScope] w [ComposableLambda] o stalym kluczu grupy. */
internal fun rowLambda(key: Int, block: @Composable RowScope.() -> Unit): ComposableLambda =
    composableLambdaInstance(key, false, block)

/** Opakowuje lambde z odbiorca [LazyItemScope] w [ComposableLambda] o stalym kluczu grupy. */
internal fun itemLambda(key: Int, block: @Composable LazyItemScope.() -> Unit): ComposableLambda =
    composableLambdaInstance(key, false, block)

/** Opakowuje lambde bez odbiorcy w [ComposableLambda] o stalym kluczu grupy. */
internal fun plainLambda(key: Int, block: @Composable () -> Unit): ComposableLambda =
    composableLambdaInstance(key, false, block)

/** Singletony lambd composable CalendarScreen (Compose kompiluje kazde [composableLambda] do jednej instancji). */
object `ComposableSingletons$CalendarScreenKt` {
  // The RowScope receiver lets this label fill a Row-shaped slot, such as Material3 button
  // content.
  @JvmField
  val lambda_1: ComposableLambda =
      rowLambda(-1986412102) {
        Text("Dodaj")
      }

  @JvmField
  val lambda_2: ComposableLambda =
      itemLambda(358925180) {
        // This block is item-scoped, so it can be emitted directly as a lazy list's item content.
        Muted("Brak wpisów tego dnia.")
      }

  @JvmField
  val lambda_3: ComposableLambda =
      plainLambda(-816707559) {
        Text(text = "Szukaj terminu")
      }

  @JvmField
  val lambda_4: ComposableLambda =
      plainLambda(-2107359368) {
        // A null contentDescription marks this search icon as decorative, so accessibility
        // services skip it.
        Icon(Lucide.Search, contentDescription = null)
      }

  @JvmField
  val lambda_5: ComposableLambda =
      plainLambda(1112226271) {
        // Unlike the search icon, this clear icon carries a description, so accessibility services
        // announce it.
        Icon(Lucide.X, contentDescription = "Wyczyść wyszukiwanie")
      }

  @JvmField
  val lambda_6: ComposableLambda =
      itemLambda(-2097584927) {
        Text(
          "Nadchodzące",
          style = MaterialTheme.typography.titleMedium,
          modifier = Modifier.padding(bottom = 8.dp),
        )
      }

  @JvmField
  val lambda_7: ComposableLambda =
      itemLambda(2107584773) {
        Muted("Brak zaplanowanych terminów.")
      }

  @JvmField
  val lambda_8: ComposableLambda =
      itemLambda(-2068694788) {
        // This header uses top padding, where the first header uses bottom padding, which spaces
        // this section from the items above it.
        Text(
          "Wcześniej",
          style = MaterialTheme.typography.titleMedium,
          modifier = Modifier.padding(top = 20.dp),
        )
      }

  @JvmField
  val lambda_9: ComposableLambda =
      plainLambda(-2017137562) {
        // The second positional argument is contentDescription.
        Icon(Lucide.ChevronLeft, "Poprzedni miesiąc")
      }

  @JvmField
  val lambda_10: ComposableLambda =
      plainLambda(664311197) {
        Icon(Lucide.ChevronRight, "Następny miesiąc")
      }

  @JvmField
  val lambda_11: ComposableLambda =
      rowLambda(-144707907) {
        Text("Dziś")
      }
}
