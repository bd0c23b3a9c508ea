/*
 * Each instance draws one fixed element of the tasks screen, either a text label or a 20 dp Lucide
 * icon, chosen by the integer given at construction. The companion holds ten shared instances
 * numbered 0 to 9, so callers can pass the same object every time instead of creating one. invoke
 * must run inside a composition, takes no arguments and keeps no state between calls.
 */
package pl.tornerio.app.ui.tasks

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.ui.icons.Lucide

/** Shared texts and icons of the tasks screen; [classId] picks which one is drawn. */
class TasksScreenElement(private val classId: Int) {
  companion object {
    @JvmField
    public val SEARCH_HINT: TasksScreenElement = TasksScreenElement(0)

    @JvmField
    public val EDIT_ICON: TasksScreenElement = TasksScreenElement(1)

    @JvmField
    public val TASK_TITLE: TasksScreenElement = TasksScreenElement(2)

    @JvmField
    public val TEXT_HINT: TasksScreenElement = TasksScreenElement(3)

    @JvmField
    public val SEARCH_ICON: TasksScreenElement = TasksScreenElement(4)

    @JvmField
    public val CLEAR_ICON: TasksScreenElement = TasksScreenElement(5)

    @JvmField
    public val DELETE_TITLE: TasksScreenElement = TasksScreenElement(6)

    @JvmField
    public val REOPEN: TasksScreenElement = TasksScreenElement(7)

    @JvmField
    public val REOPEN_ICON: TasksScreenElement = TasksScreenElement(8)

    @JvmField
    public val EDIT: TasksScreenElement = TasksScreenElement(9)
  }

  @Composable
  public operator fun invoke() {
    // Ids 0 to 8 each have their own branch; EDIT (id 9) and any id outside 0..9 fall through to
    // the else label.
    when(classId) {
      0 -> {
        Text(text= "Szukaj w sprawach")
      }

      1 -> {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
          imageVector= Lucide.Pencil,
          contentDescription= null,
          modifier= Modifier.size(size= 20.dp),
        )
      }

      2 -> {
        Text(text= "Sprawa")
      }

      3 -> {
        Text(text= "Pierwsza linia to tytuł, kolejne to opis.")
      }

      4 -> {
        Icon(
          imageVector= Lucide.Search,
          contentDescription= null,
          modifier= Modifier.size(size= 20.dp),
        )
      }

      5 -> {
        // This is the only icon with a contentDescription, so accessibility services announce it.
        Icon(
          imageVector= Lucide.X,
          contentDescription= "Wyczyść",
          modifier= Modifier.size(size= 20.dp),
        )
      }

      6 -> {
        Text(text= "Usunąć sprawę?")
      }

      7 -> {
        Text(text= "Otwórz ponownie")
      }

      8 -> {
        Icon(
          imageVector= Lucide.RotateCcw,
          contentDescription= null,
          modifier= Modifier.size(size= 20.dp),
        )
      }

      else -> {
        Text(text= "Edytuj")
      }
    }
  }
}
