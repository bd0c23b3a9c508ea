/*
 * Draws a 16 dp circle filled with the given Compose Color and nothing inside it. The color is
 * fixed when the holder is built.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class LabelEditContentBadge(
    val color: Color
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier
            .size(16.dp)
            .background(color, CircleShape)
        )
    }
}
