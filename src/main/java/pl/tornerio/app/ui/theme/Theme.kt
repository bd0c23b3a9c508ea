/*
 * Builds the app's two Material3 color schemes from the shared token sets LightTokens, DarkTokens,
 * LightStatus and DarkStatus plus a few literal colors, and installs one of them through AppTheme.
 * The private vals are the step between tokens and roles: each names one Material role, and Light
 * and Dark pass them on by name. AppTheme reads a single `dark` flag and uses it to choose both
 * the status colors and the matching scheme, so the two can never disagree. Both schemes are built
 * once when the file is first loaded, not on each recomposition.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * These private vals must stay above Light and Dark, because a file's top-level properties are
 * initialized in textual order and the schemes read them during that step.
 */
private val lightPrimary = LightTokens.Primary
private val lightOnPrimary = LightTokens.OnPrimary
private val lightPrimaryContainer = LightTokens.PrimaryContainer
private val lightOnPrimaryContainer = LightTokens.OnPrimaryContainer
private val lightSecondary = Color(0xFF4A5468)
private val lightOnSecondary = Color(0xFFFFFFFF)
/**
 * The secondary container pair reuses the primary container tokens, so secondary and primary
 * containers look the same; a separate look needs a new token here.
 */
private val lightSecondaryContainer = LightTokens.PrimaryContainer
private val lightOnSecondaryContainer = LightTokens.OnPrimaryContainer
/**
 * Tertiary comes from the status info color, so changing LightStatus.info also recolors every
 * tertiary element.
 */
private val lightTertiary = LightStatus.info
private val lightOnTertiary = Color(0xFFFFFFFF)
/**
 * Background and surface share one token, as do onBackground and onSurface, so screens and cards
 * on them show no color step unless a container role is used.
 */
private val lightBackground = LightTokens.Background
private val lightOnBackground = LightTokens.OnSurface
private val lightSurface = LightTokens.Background
private val lightOnSurface = LightTokens.OnSurface
private val lightSurfaceVariant = LightTokens.SurfaceVariant
private val lightOnSurfaceVariant = LightTokens.OnSurfaceVariant
private val lightSurfaceTint = Color(0x00000000)
private val lightInverseSurface = Color(0xFF2A3245)
private val lightInverseOnSurface = Color(0xFFEDF0F7)
private val lightError = LightStatus.error
private val lightErrorContainer = LightStatus.errorContainer
private val lightOutline = Color(0xFF9AA3B2)
private val lightOutlineVariant = LightTokens.OutlineVariant
private val lightSurfaceContainerLowest = Color(0xFFFFFFFF)
/**
 * Only the Low container takes the Surface token; Lowest and the default container are literal
 * colors.
 */
private val lightSurfaceContainerLow = LightTokens.Surface
private val lightSurfaceContainer = Color(0xFFFFFFFF)
private val lightSurfaceContainerHigh = Color(0xFFF0F2F7)
private val lightSurfaceContainerHighest = LightTokens.SurfaceVariant
private val darkPrimary = DarkTokens.Primary
private val darkOnPrimary = DarkTokens.OnPrimary
private val darkPrimaryContainer = DarkTokens.PrimaryContainer
private val darkOnPrimaryContainer = DarkTokens.OnPrimaryContainer
private val darkSecondary = Color(0xFFB9C2D2)
private val darkOnSecondary = Color(0xFF1B2332)
private val darkSecondaryContainer = DarkTokens.PrimaryContainer
private val darkOnSecondaryContainer = DarkTokens.OnPrimaryContainer
private val darkTertiary = DarkStatus.info
private val darkOnTertiary = Color(0xFF0E2550)
private val darkBackground = DarkTokens.Background
private val darkOnBackground = DarkTokens.OnSurface
private val darkSurface = DarkTokens.Background
private val darkOnSurface = DarkTokens.OnSurface
private val darkSurfaceVariant = DarkTokens.SurfaceVariant
private val darkOnSurfaceVariant = DarkTokens.OnSurfaceVariant
private val darkSurfaceTint = Color(0x00000000)
/**
 * Dark inverse roles swap the dark OnSurface and Background tokens, while the light inverse roles
 * use literal colors.
 */
private val darkInverseSurface = DarkTokens.OnSurface
private val darkInverseOnSurface = DarkTokens.Background
private val darkError = DarkStatus.error
private val darkErrorContainer = DarkStatus.errorContainer
private val darkOutline = Color(0xFF6B778A)
private val darkOutlineVariant = DarkTokens.OutlineVariant
private val darkSurfaceContainerLowest = Color(0xFF0B0F18)
/**
 * Low and the default container both use DarkTokens.Surface, so they match in dark mode but not in
 * light mode.
 */
private val darkSurfaceContainerLow = DarkTokens.Surface
private val darkSurfaceContainer = DarkTokens.Surface
private val darkSurfaceContainerHigh = Color(0xFF222B3B)
private val darkSurfaceContainerHighest = DarkTokens.SurfaceVariant
/**
 * inversePrimary takes the other mode's primary, darkPrimary here and lightPrimary in Dark.
 * onError and onErrorContainer are not passed, so the library's default values fill them.
 */
public val Light: ColorScheme = lightColorScheme(
  primary = lightPrimary,
  onPrimary = lightOnPrimary,
  primaryContainer = lightPrimaryContainer,
  onPrimaryContainer = lightOnPrimaryContainer,
  inversePrimary = darkPrimary,
  secondary = lightSecondary,
  onSecondary = lightOnSecondary,
  secondaryContainer = lightSecondaryContainer,
  onSecondaryContainer = lightOnSecondaryContainer,
  tertiary = lightTertiary,
  onTertiary = lightOnTertiary,
  background = lightBackground,
  onBackground = lightOnBackground,
  surface = lightSurface,
  onSurface = lightOnSurface,
  surfaceVariant = lightSurfaceVariant,
  onSurfaceVariant = lightOnSurfaceVariant,
  surfaceTint = lightSurfaceTint,
  inverseSurface = lightInverseSurface,
  inverseOnSurface = lightInverseOnSurface,
  error = lightError,
  errorContainer = lightErrorContainer,
  outline = lightOutline,
  outlineVariant = lightOutlineVariant,
  surfaceContainer = lightSurfaceContainer,
  surfaceContainerHigh = lightSurfaceContainerHigh,
  surfaceContainerHighest = lightSurfaceContainerHighest,
  surfaceContainerLow = lightSurfaceContainerLow,
  surfaceContainerLowest = lightSurfaceContainerLowest,
)

public val Dark: ColorScheme = darkColorScheme(
  primary = darkPrimary,
  onPrimary = darkOnPrimary,
  primaryContainer = darkPrimaryContainer,
  onPrimaryContainer = darkOnPrimaryContainer,
  inversePrimary = lightPrimary,
  secondary = darkSecondary,
  onSecondary = darkOnSecondary,
  secondaryContainer = darkSecondaryContainer,
  onSecondaryContainer = darkOnSecondaryContainer,
  tertiary = darkTertiary,
  onTertiary = darkOnTertiary,
  background = darkBackground,
  onBackground = darkOnBackground,
  surface = darkSurface,
  onSurface = darkOnSurface,
  surfaceVariant = darkSurfaceVariant,
  onSurfaceVariant = darkOnSurfaceVariant,
  surfaceTint = darkSurfaceTint,
  inverseSurface = darkInverseSurface,
  inverseOnSurface = darkInverseOnSurface,
  error = darkError,
  errorContainer = darkErrorContainer,
  outline = darkOutline,
  outlineVariant = darkOutlineVariant,
  surfaceContainer = darkSurfaceContainer,
  surfaceContainerHigh = darkSurfaceContainerHigh,
  surfaceContainerHighest = darkSurfaceContainerHighest,
  surfaceContainerLow = darkSurfaceContainerLow,
  surfaceContainerLowest = darkSurfaceContainerLowest,
)

/**
 * Callers decide the mode. For example, passing `dark = true` yields DarkStatus together with the
 * Dark scheme, and `dark = false` yields LightStatus with Light.
 */
@Composable
public fun AppTheme(dark: Boolean, content: @Composable () -> Unit) {
  // The provider wraps MaterialTheme, so content can read LocalStatusColors as well as
  // MaterialTheme's values, and both come from the same flag.
  CompositionLocalProvider(value = LocalStatusColors provides if (dark) DarkStatus else LightStatus) {
    MaterialTheme(colorScheme = if (dark) Dark else Light, shapes = AppShapes, typography = AppTypography, content)
  }
}
