/*
 * Renders a wheel field's label in one of several layouts chosen by an integer id. The layouts are
 * plain text, single-line text, centered full-width text, or a clear icon that carries the label
 * only in its accessibility description (the onboarding's last step is in OnboardingScreen.kt). An instance
 * holds just the label and the id. Calling the instance inside a composable emits the chosen
 * content into the current composition.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.tornerio.app.ui.icons.Lucide

// classId selects which of the shared content lambdas is rendered
class WheelFieldContent(val label: String, val classId: Int) {
    /**
     * Because invoke is a composable operator, callers write content() inside another composable
     * rather than calling a named function.
     */
    @Composable
    operator fun invoke() {
        // Only ids 0, 6 and 8 differ. Every other value, including negatives and anything above
        // 18, falls through to the same plain unbounded Text.
        when (classId) {
            0 -> {
                // maxLines = 1 keeps a long label on one line instead of letting it wrap and make
                // the row taller.
                Text(
                    text = label,
                    maxLines = 1
                )
            }
            1 -> {
                Text(
                    text = label
                )
            }
            2 -> {
                Text(
                    text = label
                )
            }
            3 -> {
                Text(
                    text = label
                )
            }
            4 -> {
                Text(
                    text = label
                )
            }
            5 -> {
                Text(
                    text = label
                )
            }
            6 -> {
                // Center alignment only shows because fillMaxWidth widens the text box; otherwise
                // the box is only as wide as the text.
                Text(
                    text = label,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
            7 -> {
                Text(
                    text = label
                )
            }
            8 -> {
                // Screen readers announce which field is being cleared, but no label is drawn on
                // screen.
                Icon(imageVector = Lucide.X, contentDescription = "Wyczyść: $label")
            }
            10 -> {
                Text(text = label)
            }
            11 -> {
                Text(text = label)
            }
            12 -> {
                Text(text = label)
            }
            13 -> {
                Text(text = label)
            }
            14 -> {
                Text(text = label)
            }
            15 -> {
                Text(text = label)
            }
            16 -> {
                Text(text = label)
            }
            17 -> {
                Text(text = label)
            }
            18 -> {
                Text(text = label)
            }
            else -> {
                Text(text = label)
            }
        }
    }
}
