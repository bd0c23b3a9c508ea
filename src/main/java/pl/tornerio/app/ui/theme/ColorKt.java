/*
 * Defines light and dark status palettes plus a composition local through which UI code reads the
 * active palette. Each palette passes ten packed colors to StatusColors in its positional order,
 * from success through neutralContainer. Without a provider, LocalStatusColors yields LightStatus
 * through ThemeSupplier(0), even under a dark theme.
 */
package pl.tornerio.app.ui.theme;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class ColorKt {
    // Palety statusów dla motywu jasnego i ciemnego.
    public static final StatusColors LightStatus =
            new StatusColors(
                    androidx.compose.ui.graphics.ColorKt.Color(4279859798L),
                    androidx.compose.ui.graphics.ColorKt.Color(4292735976L),
                    androidx.compose.ui.graphics.ColorKt.Color(4289096460L),
                    androidx.compose.ui.graphics.ColorKt.Color(4294963413L),
                    androidx.compose.ui.graphics.ColorKt.Color(4290985538L),
                    androidx.compose.ui.graphics.ColorKt.Color(4294697698L),
                    androidx.compose.ui.graphics.ColorKt.Color(4281425837L),
                    androidx.compose.ui.graphics.ColorKt.Color(4293061626L),
                    androidx.compose.ui.graphics.ColorKt.Color(4285100934L),
                    androidx.compose.ui.graphics.ColorKt.Color(4293520885L));

    /**
     * The last two values equal DarkTokens.OnSurfaceVariant and DarkTokens.SurfaceVariant, and
     * LightStatus repeats the matching light tokens. These are separate literals, so edit both
     * places together.
     */
    public static final StatusColors DarkStatus =
            new StatusColors(
                    androidx.compose.ui.graphics.ColorKt.Color(4286699697L),
                    androidx.compose.ui.graphics.ColorKt.Color(4279712301L),
                    androidx.compose.ui.graphics.ColorKt.Color(4294230893L),
                    androidx.compose.ui.graphics.ColorKt.Color(4282068500L),
                    androidx.compose.ui.graphics.ColorKt.Color(4294948011L),
                    androidx.compose.ui.graphics.ColorKt.Color(4282720291L),
                    androidx.compose.ui.graphics.ColorKt.Color(4289382399L),
                    androidx.compose.ui.graphics.ColorKt.Color(4280036683L),
                    androidx.compose.ui.graphics.ColorKt.Color(4290364114L),
                    androidx.compose.ui.graphics.ColorKt.Color(4280890180L));

    // Udostępnia paletę statusów w drzewie Compose; domyślnie paleta jasna.
    public static final StaticProvidableCompositionLocal LocalStatusColors = new StaticProvidableCompositionLocal(new ThemeSupplier(0));
}
