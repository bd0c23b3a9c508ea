/*
 * Renders one outlined button with the theme's small shape that calls onAiImport on each tap;
 * nothing else happens here.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AiImportContent(
    private val onAiImport: () -> Unit
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
      OutlinedButton(onClick = onAiImport, shape = MaterialTheme.shapes.small) {
          Text("Importuj przez AI")
      }
  }
}
