/*
 * Lists dark-theme color tokens as packed Compose Color longs, grouped into primary, surface,
 * on-surface and outline roles.
 */
package pl.tornerio.app.ui.theme;

public abstract class DarkTokens {
    // Primary / on-primary
    public static final long Primary = androidx.compose.ui.graphics.ColorKt.Color(4294933903L);
    public static final long OnPrimary = androidx.compose.ui.graphics.ColorKt.Color(4283041558L);
    public static final long PrimaryContainer = androidx.compose.ui.graphics.ColorKt.Color(4283639092L);
    public static final long OnPrimaryContainer = androidx.compose.ui.graphics.ColorKt.Color(4294957536L);
    // Powierzchnie
    public static final long Background = androidx.compose.ui.graphics.ColorKt.Color(4279244065L);
    public static final long Surface = androidx.compose.ui.graphics.ColorKt.Color(4279968562L);
    /**
     * SurfaceVariant and OnSurfaceVariant below hold the same values as DarkStatus
     * neutralContainer and neutral; they are separate literals, so changing one side leaves the
     * other unchanged.
     */
    public static final long SurfaceVariant = androidx.compose.ui.graphics.ColorKt.Color(4280890180L);
    // On-surface
    public static final long OnSurface = androidx.compose.ui.graphics.ColorKt.Color(4293783799L);
    public static final long OnSurfaceVariant = androidx.compose.ui.graphics.ColorKt.Color(4290364114L);
    // Outline
    public static final long OutlineVariant = androidx.compose.ui.graphics.ColorKt.Color(4281943126L);
}
