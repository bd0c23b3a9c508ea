/*
 * Lists light-theme color tokens as packed Compose Color longs, using the same names and role
 * groups as the dark tokens.
 */
package pl.tornerio.app.ui.theme;

import androidx.compose.ui.graphics.Color;

public abstract class LightTokens {
    // Primary / on-primary
    public static final long Primary = androidx.compose.ui.graphics.ColorKt.Color(4289801800L);
    public static final long OnPrimary = Color.White;
    public static final long PrimaryContainer = androidx.compose.ui.graphics.ColorKt.Color(4294501608L);
    public static final long OnPrimaryContainer = androidx.compose.ui.graphics.ColorKt.Color(4286979894L);
    // Powierzchnie
    public static final long Background = androidx.compose.ui.graphics.ColorKt.Color(4294309626L);
    /**
     * Surface aliases OnPrimary, which is Color.White, so editing OnPrimary also changes Surface;
     * Java forbids the forward reference, so Surface must stay declared after OnPrimary.
     */
    public static final long Surface = OnPrimary;
    public static final long SurfaceVariant = androidx.compose.ui.graphics.ColorKt.Color(4293520885L);
    // On-surface
    public static final long OnSurface = androidx.compose.ui.graphics.ColorKt.Color(4279573548L);
    public static final long OnSurfaceVariant = androidx.compose.ui.graphics.ColorKt.Color(4285100934L);
    // Outline
    public static final long OutlineVariant = androidx.compose.ui.graphics.ColorKt.Color(4292994283L);
}
