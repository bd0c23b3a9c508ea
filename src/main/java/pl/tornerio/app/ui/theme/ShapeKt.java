/*
 * Builds the app's Material 3 Shapes with rounded corners of 8, 12, 16, 16 and 24 for extraSmall,
 * small, medium, large and extraLarge; medium and large share 16.
 */
package pl.tornerio.app.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

public abstract class ShapeKt {
    // Zaokrąglenia kształtów Material 3 używane w aplikacji.
    public static final Shapes AppShapes =
            new Shapes(
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4((float) 16),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4((float) 16),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4((float) 24));
}
