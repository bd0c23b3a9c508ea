/*
 * Holds one status palette: ten packed Compose Color longs, giving each of five statuses a main
 * color and a container color, compared by value. Palettes are built positionally in ColorKt, so
 * constructor order is the contract with that class. equals, hashCode and toString all walk the
 * fields in that same order.
 */
package pl.tornerio.app.ui.theme;

import androidx.compose.ui.graphics.Color;

// Paleta statusowa: sukces, ostrzeżenie, błąd, informacja i stan neutralny,
// każdy z kolorem głównym i tonalnym tłem (Container).
public final class StatusColors extends Object {
    /**
     * Fields come in pairs, a status color followed by its container background, each stored as a
     * packed long.
     */
    public final long success;
    public final long successContainer;
    public final long warning;
    public final long warningContainer;
    public final long error;
    public final long errorContainer;
    public final long info;
    public final long infoContainer;
    public final long neutral;
    public final long neutralContainer;

    /**
     * Ten parameters of one type mean a misordered argument compiles silently. Callers must pass
     * success, successContainer, warning, warningContainer, error, errorContainer, info,
     * infoContainer, neutral, neutralContainer.
     */
    public StatusColors(long success, long successContainer, long warning, long warningContainer, long error, long errorContainer, long info, long infoContainer, long neutral, long neutralContainer) {
        this.success = success;
        this.successContainer = successContainer;
        this.warning = warning;
        this.warningContainer = warningContainer;
        this.error = error;
        this.errorContainer = errorContainer;
        this.info = info;
        this.infoContainer = infoContainer;
        this.neutral = neutral;
        this.neutralContainer = neutralContainer;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusColors)) {
            return false;
        }
        StatusColors that = (StatusColors) other;
        // Checks the fields in declaration order and returns false at the first color that
        // differs.
        if (!Color.equals_impl0(this.success, that.success)) {
            return false;
        }
        if (!Color.equals_impl0(this.successContainer, that.successContainer)) {
            return false;
        }
        if (!Color.equals_impl0(this.warning, that.warning)) {
            return false;
        }
        if (!Color.equals_impl0(this.warningContainer, that.warningContainer)) {
            return false;
        }
        if (!Color.equals_impl0(this.error, that.error)) {
            return false;
        }
        if (!Color.equals_impl0(this.errorContainer, that.errorContainer)) {
            return false;
        }
        if (!Color.equals_impl0(this.info, that.info)) {
            return false;
        }
        if (!Color.equals_impl0(this.infoContainer, that.infoContainer)) {
            return false;
        }
        if (!Color.equals_impl0(this.neutral, that.neutral)) {
            return false;
        }
        return Color.equals_impl0(this.neutralContainer, that.neutralContainer);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over all ten fields in declaration order; for example, two fields a
        // and b give a*31+b. The int arithmetic may wrap on overflow, which only spreads hash
        // values.
        return (((((((((((((((((Long.hashCode(this.success) * 31) + Long.hashCode(this.successContainer)) * 31) + Long.hashCode(this.warning)) * 31) + Long.hashCode(this.warningContainer)) * 31) + Long.hashCode(this.error)) * 31) + Long.hashCode(this.errorContainer)) * 31) + Long.hashCode(this.info)) * 31) + Long.hashCode(this.infoContainer)) * 31) + Long.hashCode(this.neutral)) * 31) + Long.hashCode(this.neutralContainer);
    }

    @Override
    public final String toString() {
        // Prints each color through Color.toString_impl and appends a closing ')' char at the end.
        return "StatusColors(success=" + Color.toString_impl(this.success) + ", successContainer=" + Color.toString_impl(this.successContainer) + ", warning=" + Color.toString_impl(this.warning) + ", warningContainer=" + Color.toString_impl(this.warningContainer) + ", error=" + Color.toString_impl(this.error) + ", errorContainer=" + Color.toString_impl(this.errorContainer) + ", info=" + Color.toString_impl(this.info) + ", infoContainer=" + Color.toString_impl(this.infoContainer) + ", neutral=" + Color.toString_impl(this.neutral) + ", neutralContainer=" + Color.toString_impl(this.neutralContainer) + ')';
    }
}
