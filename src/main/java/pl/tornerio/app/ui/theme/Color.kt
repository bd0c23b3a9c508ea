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
                Color(4279859798L),
                Color(4292735976L),
                Color(4289096460L),
                Color(4294963413L),
                Color(4290985538L),
                Color(4294697698L),
                Color(4281425837L),
                Color(4293061626L),
                Color(4285100934L),
                Color(4293520885L))

/**
 * The last two values equal DarkTokens.OnSurfaceVariant and DarkTokens.SurfaceVariant, and
 * LightStatus repeats the matching light tokens. These are separate literals, so edit both
 * places together.
 */
val DarkStatus =
        StatusColors(
                Color(4286699697L),
                Color(4279712301L),
                Color(4294230893L),
                Color(4282068500L),
                Color(4294948011L),
                Color(4282720291L),
                Color(4289382399L),
                Color(4280036683L),
                Color(4290364114L),
                Color(4280890180L))

// Udostępnia paletę statusów w drzewie Compose; domyślnie paleta jasna.
val LocalStatusColors = staticCompositionLocalOf { LightStatus }
