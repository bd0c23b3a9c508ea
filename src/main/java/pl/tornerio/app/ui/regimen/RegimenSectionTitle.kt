/*
 * Renders a section heading inside a lazy list. It draws the label in the theme's titleMedium
 * style, with 6 dp of top padding separating it from the item above.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RegimenSectionTitle(
    private val label: String,
) {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            label,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(top = 6.dp)
        )
    }
}
