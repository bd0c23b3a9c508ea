/*
 * Lists light-theme color tokens as Compose Colors, using the same names and role
 * groups as the dark tokens.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.ui.graphics.Color

object LightTokens {
    // Primary / on-primary
    val Primary = Color(0xFFB12E48)
    val OnPrimary = Color.White
    val PrimaryContainer = Color(0xFFF8E4E8)
    val OnPrimaryContainer = Color(0xFF861F36)
    // Powierzchnie
    val Background = Color(0xFFF5F6FA)
    /**
     * Surface aliases OnPrimary, which is Color.White, so editing OnPrimary also changes Surface;
     * properties initialise in textual order, so Surface must stay declared after OnPrimary.
     */
    val Surface = OnPrimary
    val SurfaceVariant = Color(0xFFE9EDF5)
    // On-surface
    val OnSurface = Color(0xFF151C2C)
    val OnSurfaceVariant = Color(0xFF697386)
    // Outline
    val OutlineVariant = Color(0xFFE1E4EB)
}
