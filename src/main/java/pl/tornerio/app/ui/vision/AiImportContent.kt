/*
 * Renders one outlined button with the theme's small shape that calls onAiImport on each tap;
 * nothing else happens here.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun AiImportContent(onAiImport: () -> Unit) {
      OutlinedButton(onClick = onAiImport, shape = MaterialTheme.shapes.small) {
          Text("Importuj przez AI")
      }
}
