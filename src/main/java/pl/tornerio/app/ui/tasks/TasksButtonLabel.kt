/*
 * Each instance draws one text-button label of the tasks screen, picked by the id given at
 * construction. The companion's six shared instances cover ids 0 to 5. invoke receives the
 * caller's RowScope, matching a button's content slot, but never uses it.
 */
package pl.tornerio.app.ui.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared text-button labels of the tasks screen; [classId] picks which one is drawn. */
class TasksButtonLabel(private val classId: Int) {
  companion object {
    @JvmField
    public val DELETE: TasksButtonLabel = TasksButtonLabel(0)

    @JvmField
    public val SAVE: TasksButtonLabel = TasksButtonLabel(1)

    @JvmField
    public val CANCEL: TasksButtonLabel = TasksButtonLabel(2)

    @JvmField
    public val ADD_DUE: TasksButtonLabel = TasksButtonLabel(3)

    @JvmField
    public val REMOVE_DUE: TasksButtonLabel = TasksButtonLabel(4)

    @JvmField
    public val CANCEL_DELETE: TasksButtonLabel = TasksButtonLabel(5)
  }

  @Composable
  public operator fun invoke(
    scope: RowScope,
  ) {
    when(classId) {
      0 -> {
        // Only id 0 takes the theme's error colour; every other label keeps the surrounding
        // content colour.
        Text(
          text= "Usuń",
          color= MaterialTheme.colorScheme.error,
        )
      }

      1 -> {
        Text(text= "Zapisz")
      }

      2 -> {
        Text(text= "Anuluj")
      }

      3 -> {
        Text(text= "Dodaj termin")
      }

      4 -> {
        Text(text= "Usuń termin")
      }

      else -> {
        // Id 5, and any id outside 0..4, reaches this branch, which shows the same text as id 2.
        Text(text= "Anuluj")
      }
    }
  }
}
