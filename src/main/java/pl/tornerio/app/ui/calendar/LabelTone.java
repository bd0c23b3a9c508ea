/*
 * Pairs a background color with a text color, each a packed Compose Color long, and gives them
 * value equality over both.
 */
package pl.tornerio.app.ui.calendar;

import androidx.compose.ui.graphics.Color;

// Tło (bg) + kontrastowy tekst (fg) etykiety.
public final class LabelTone {
    public final long bg;
    public final long fg;

    public LabelTone(long bg, long fg) {
        this.bg = bg;
        this.fg = fg;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LabelTone)) {
            return false;
        }
        LabelTone that = (LabelTone)
        other;
        if (!Color.equals_impl0(this.bg, that.bg)) {
            return false;
        }
        return Color.equals_impl0(this.fg, that.fg);
    }

    @Override
    public final int hashCode() {
        // Hashes the raw longs, so tones with matching packed colors get equal hashes, as equals
        // requires; bg is multiplied by 31, so swapping bg and fg changes the hash.
        return (Long.hashCode(this.bg) * 31)
                + Long.hashCode(this.fg);
    }

    @Override
    public final String toString() {
        return "LabelTone(bg="
                + Color.toString_impl(this.bg)
                + ", fg="
                + Color.toString_impl(this.fg)
                + ")";
    }
}
