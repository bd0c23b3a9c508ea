/*
 * Lists dark-theme color tokens as Compose Colors, grouped into primary, surface,
 * on-surface and outline roles.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.ui.graphics.Color

object DarkTokens {
    // Primary / on-primary
    val Primary = Color(4294933903L)
    val OnPrimary = Color(4283041558L)
    val PrimaryContainer = Color(4283639092L)
    val OnPrimaryContainer = Color(4294957536L)
    // Powierzchnie
    val Background = Color(4279244065L)
    val Surface = Color(4279968562L)
    /**
     * SurfaceVariant and OnSurfaceVariant below hold the same values as DarkStatus
     * neutralContainer and neutral; they are separate literals, so changing one side leaves the
     * other unchanged.
     */
    val SurfaceVariant = Color(4280890180L)
    // On-surface
    val OnSurface = Color(4293783799L)
    val OnSurfaceVariant = Color(4290364114L)
    // Outline
    val OutlineVariant = Color(4281943126L)
}
