/*
 * Lists dark-theme color tokens as Compose Colors, grouped into primary, surface,
 * on-surface and outline roles.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.ui.graphics.Color

object DarkTokens {
    // Primary / on-primary
    val Primary = Color(0xFFFF7D8F)
    val OnPrimary = Color(0xFF4A0716)
    val PrimaryContainer = Color(0xFF532534)
    val OnPrimaryContainer = Color(0xFFFFD9E0)
    // Powierzchnie
    val Background = Color(0xFF101521)
    val Surface = Color(0xFF1B2332)
    /**
     * SurfaceVariant and OnSurfaceVariant below hold the same values as DarkStatus
     * neutralContainer and neutral; they are separate literals, so changing one side leaves the
     * other unchanged.
     */
    val SurfaceVariant = Color(0xFF293344)
    // On-surface
    val OnSurface = Color(0xFFEDF0F7)
    val OnSurfaceVariant = Color(0xFFB9C2D2)
    // Outline
    val OutlineVariant = Color(0xFF394456)
}
