/*
 * Bundles three chart colors as packed Compose Color longs: an optimal band, a lab band and the
 * plot line. It gives them value equality, hashing and a readable toString.
 */
package pl.tornerio.app.ui.results;

import androidx.compose.ui.graphics.Color;

// Kolory wykresu: pas optymalny, pas laboratoryjny i linia.
public final class ChartColors {
    public final long bandOpt;
    public final long bandLab;
    public final long plot;

    /**
     * All three parameters share the long type, so callers must pass them in the order bandOpt,
     * bandLab, plot; a swapped argument still compiles without error.
     */
    public ChartColors(long bandOpt, long bandLab, long plot) {
        this.bandOpt = bandOpt;
        this.bandLab = bandLab;
        this.plot = plot;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChartColors)) {
            return false;
        }
        ChartColors that = (ChartColors)
        other;
        if (!Color.equals_impl0(this.bandOpt, that.bandOpt)) {
            return false;
        }
        if (!Color.equals_impl0(this.bandLab, that.bandLab)) {
            return false;
        }
        return Color.equals_impl0(this.plot, that.plot);
    }

    @Override
    public final int hashCode() {
        // Folds the hashes as ((bandOpt*31)+bandLab)*31+plot, the same field order that equals
        // checks, so reordering the fields changes the resulting hash.
        return (((Long.hashCode(this.bandOpt) * 31)
                + Long.hashCode(this.bandLab)) * 31)
                + Long.hashCode(this.plot);
    }

    @Override
    public final String toString() {
        return "ChartColors(bandOpt="
                + Color.toString_impl(this.bandOpt)
                + ", bandLab="
                + Color.toString_impl(this.bandLab)
                + ", plot="
                + Color.toString_impl(this.plot)
                + ")";
    }
}
