/*
 * Holds table geometry as a value type: column count, row count and row height.
 */
package pl.tornerio.app.ui.results;

// Geometria tabeli: liczba kolumn, wierszy i wysokość wiersza.
public final class TableLayout {
    public final int cols;
    public final int rows;
    public final float rowH;

    /**
     * Parameters come in the order rowH, cols, rows, unlike the field and toString order; cols and
     * rows are both int, so swapping them compiles without error.
     */
    public TableLayout(float rowH, int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
        this.rowH = rowH;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableLayout)) {
            return false;
        }
        TableLayout that = (TableLayout)
        other;
        if (this.cols != that.cols) {
            return false;
        }
        if (this.rows != that.rows) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode below.
        return Float.compare(this.rowH, that.rowH) == 0;
    }

    @Override
    public final int hashCode() {
        return (((Integer.hashCode(this.cols) * 31)
                + Integer.hashCode(this.rows)) * 31)
                + Float.hashCode(this.rowH);
    }

    @Override
    public final String toString() {
        return "TableLayout(cols="
                + this.cols
                + ", rows="
                + this.rows
                + ", rowH="
                + this.rowH
                + ")";
    }
}
