/*
 * Holds the calendar screen's fixed composable content as composable lambdas built once, at object
 * initialization, and read through @JvmField properties. The three helpers differ only in the
 * receiver of the wrapped block, so a block can fill a RowScope slot, a lazy list item or a plain
 * slot. No block reads state or parameters, so one shared instance serves every call. The objects
 * are named *Slots, apart from the ComposableSingletons classes the Compose compiler generates.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.icons.Lucide

/** Opakowuje lambde z odbiorca [RowScope] w lambdzie composable o stalym kluczu grupy. */
internal fun rowLambda(@Suppress("UNUSED_PARAMETER") key: Int, block: @Composable RowScope.() -> Unit) = block

/** Opakowuje lambde z odbiorca [LazyItemScope] w lambdzie composable o stalym kluczu grupy. */
internal fun itemLambda(@Suppress("UNUSED_PARAMETER") key: Int, block: @Composable LazyItemScope.() -> Unit) = block

/** Opakowuje lambde bez odbiorcy w lambdzie composable o stalym kluczu grupy. */
internal fun plainLambda(@Suppress("UNUSED_PARAMETER") key: Int, block: @Composable () -> Unit) = block

/** Singletony lambd composable CalendarScreen (Compose kompiluje kazde [composableLambda] do jednej instancji). */
object CalendarScreenSlots {
  // The RowScope receiver lets this label fill a Row-shaped slot, such as Material3 button
  // content.
  @JvmField
  val addLabel: @Composable RowScope.() -> Unit =
      rowLambda(-1986412102) {
        Text("Dodaj")
      }

  @JvmField
  val noEventsThatDay: @Composable LazyItemScope.() -> Unit =
      itemLambda(358925180) {
        // This block is item-scoped, so it can be emitted directly as a lazy list's item content.
        Muted("Brak wpisów tego dnia.")
      }

  @JvmField
  val searchPlaceholder: @Composable () -> Unit =
      plainLambda(-816707559) {
        Text(text = "Szukaj terminu")
      }

  @JvmField
  val searchIcon: @Composable () -> Unit =
      plainLambda(-2107359368) {
        // A null contentDescription marks this search icon as decorative, so accessibility
        // services skip it.
        Icon(Lucide.Search, contentDescription = null)
      }

  @JvmField
  val clearSearchIcon: @Composable () -> Unit =
      plainLambda(1112226271) {
        // Unlike the search icon, this clear icon carries a description, so accessibility services
        // announce it.
        Icon(Lucide.X, contentDescription = "Wyczyść wyszukiwanie")
      }

  @JvmField
  val upcomingHeader: @Composable LazyItemScope.() -> Unit =
      itemLambda(-2097584927) {
        Text(
          "Nadchodzące",
          style = MaterialTheme.typography.titleMedium,
          modifier = Modifier.padding(bottom = 8.dp),
        )
      }

  @JvmField
  val noUpcoming: @Composable LazyItemScope.() -> Unit =
      itemLambda(2107584773) {
        Muted("Brak zaplanowanych terminów.")
      }

  @JvmField
  val earlierHeader: @Composable LazyItemScope.() -> Unit =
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
  val previousMonthIcon: @Composable () -> Unit =
      plainLambda(-2017137562) {
        // The second positional argument is contentDescription.
        Icon(Lucide.ChevronLeft, "Poprzedni miesiąc")
      }

  @JvmField
  val nextMonthIcon: @Composable () -> Unit =
      plainLambda(664311197) {
        Icon(Lucide.ChevronRight, "Następny miesiąc")
      }

  @JvmField
  val todayLabel: @Composable RowScope.() -> Unit =
      rowLambda(-144707907) {
        Text("Dziś")
      }
}
