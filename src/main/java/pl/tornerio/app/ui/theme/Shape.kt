/*
 * Builds the app's Material 3 Shapes with rounded corners of 8, 12, 16, 16 and 24 for extraSmall,
 * small, medium, large and extraLarge; medium and large share 16.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

// Zaokrąglenia kształtów Material 3 używane w aplikacji.
val AppShapes =
        Shapes(
                RoundedCornerShape(8.dp),
                RoundedCornerShape(12.dp),
                RoundedCornerShape(16.dp),
                RoundedCornerShape(16.dp),
                RoundedCornerShape(24.dp))
