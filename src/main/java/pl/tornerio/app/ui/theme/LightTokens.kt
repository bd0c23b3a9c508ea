/*
 * Lists light-theme color tokens as Compose Colors, using the same names and role
 * groups as the dark tokens.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.ui.graphics.Color

object LightTokens {
    // Primary / on-primary
    val Primary = Color(4289801800L)
    val OnPrimary = Color.White
    val PrimaryContainer = Color(4294501608L)
    val OnPrimaryContainer = Color(4286979894L)
    // Powierzchnie
    val Background = Color(4294309626L)
    /**
     * Surface aliases OnPrimary, which is Color.White, so editing OnPrimary also changes Surface;
     * properties initialise in textual order, so Surface must stay declared after OnPrimary.
     */
    val Surface = OnPrimary
    val SurfaceVariant = Color(4293520885L)
    // On-surface
    val OnSurface = Color(4279573548L)
    val OnSurfaceVariant = Color(4285100934L)
    // Outline
    val OutlineVariant = Color(4292994283L)
}
