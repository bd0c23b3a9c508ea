/*
 * Defines light and dark status palettes plus a composition local through which UI code reads the
 * active palette. Each palette passes ten packed colors to StatusColors in its positional order,
 * from success through neutralContainer. Without a provider, LocalStatusColors yields LightStatus,
 * even under a dark theme.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Palety statusów dla motywu jasnego i ciemnego.
val LightStatus =
        StatusColors(
                Color(0xFF197A56),
                Color(0xFFDDF3E8),
                Color(0xFFA66B0C),
                Color(0xFFFFF0D5),
                Color(0xFFC33E42),
                Color(0xFFFBE2E2),
                Color(0xFF315FAD),
                Color(0xFFE2EBFA),
                Color(0xFF697386),
                Color(0xFFE9EDF5))

/**
 * The last two values equal DarkTokens.OnSurfaceVariant and DarkTokens.SurfaceVariant, and
 * LightStatus repeats the matching light tokens. These are separate literals, so edit both
 * places together.
 */
val DarkStatus =
        StatusColors(
                Color(0xFF81D8B1),
                Color(0xFF173A2D),
                Color(0xFFF4C36D),
                Color(0xFF3B2E14),
                Color(0xFFFFB4AB),
                Color(0xFF452023),
                Color(0xFFAAC7FF),
                Color(0xFF1C2D4B),
                Color(0xFFB9C2D2),
                Color(0xFF293344))

// Udostępnia paletę statusów w drzewie Compose; domyślnie paleta jasna.
val LocalStatusColors = staticCompositionLocalOf { LightStatus }
