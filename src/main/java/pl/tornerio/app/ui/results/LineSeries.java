/*
 * Describes one chart series as a name, a list of points and a packed Compose Color long, all
 * three used in equals, hashCode and toString.
 */
package pl.tornerio.app.ui.results;

import androidx.compose.ui.graphics.Color;

import java.util.ArrayList;

// Pojedyncza seria wykresu.
public final class LineSeries {
    public final String name;
    public final ArrayList points;
    public final long color;

    /**
     * The points list is kept as given, not copied, so later changes made by the caller show up in
     * equals, hashCode and toString.
     */
    public LineSeries(String name, ArrayList points, long color) {
        this.name = name;
        this.points = points;
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LineSeries)) {
            return false;
        }
        LineSeries that = (LineSeries)
        other;
        // name must be non-null, because both equals and hashCode call methods on it directly.
        if (!this.name.equals(that.name)) {
            return false;
        }
        if (!this.points.equals(that.points)) {
            return false;
        }
        return Color.equals_impl0(this.color, that.color);
    }

    @Override
    public final int hashCode() {
        return ((((this.name.hashCode() * 31)
                + this.points.hashCode()) * 31)
                + Long.hashCode(this.color));
    }

    @Override
    public final String toString() {
        return "LineSeries(name="
                + this.name
                + ", points="
                + this.points
                + ", color="
                + Color.toString_impl(this.color)
                + ")";
    }
}
