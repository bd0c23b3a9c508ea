/*
 * Emits one constant Polish Text; styling comes only from the enclosing composable.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ReplacedTodayButtonLabel() {
  Text("Wymieniono dziś")
}
