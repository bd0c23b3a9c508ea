/*
 * Immutable value object holding one flake's settings: position, speed, phase, size, packed
 * colour, a round flag and spin. Equality, hashing and text output all cover every field.
 */
package pl.tornerio.app.ui.xmas;

import androidx.compose.ui.graphics.Color;

/** Klasa Flake. */
public final class Flake {
    public final float spin; public final float x;
    public final float speed; public final float phase;
    /**
     * Packed Compose Color bits kept as a raw long, so equality and printing go through Color's
     * helpers rather than plain long handling.
     */
    public final long color;
    public final float size; public final boolean round;
    public Flake(float x, float speed, float phase, float size, long color, boolean round, float spin) { this.x = x; this.speed = speed; this.phase = phase; this.size = size; this.color = color; this.round = round; this.spin = spin; }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof Flake) {
            Flake that = (Flake) o;
            // Float.compare, unlike ==, treats NaN as equal to NaN and tells 0.0 from -0.0. This
            // keeps equals consistent with Float.hashCode.
            if (Float.compare(this.x, that.x) != 0) return false;
            if (Float.compare(this.speed, that.speed) != 0) return false;
            if (Float.compare(this.phase, that.phase) != 0) return false;
            if (Float.compare(this.size, that.size) != 0) return false;
            // Colours are compared through Color's equality on the packed long.
            if (!Color.equals_impl0(this.color, that.color)) return false;
            if (this.round != that.round) return false;
            if (Float.compare(this.spin, that.spin) != 0) return false;
            return true;
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields equals checks; colour hashes its raw
        // long bits.
        int result = Float.hashCode(this.x);
        result = 31 * result + Float.hashCode(this.speed);
        result = 31 * result + Float.hashCode(this.phase);
        result = 31 * result + Float.hashCode(this.size);
        result = 31 * result + Long.hashCode(this.color);
        result = 31 * result + java.lang.Boolean.hashCode(this.round);
        result = 31 * result + Float.hashCode(this.spin);
        return result;
    }
    @Override
    public String toString() { return "Flake(" + "x=" + x + ", speed=" + speed + ", phase=" + phase + ", size=" + size + ", color=" + androidx.compose.ui.graphics.Color.toString_impl(color) + ", round=" + round + ", spin=" + spin + ')'; }
}
