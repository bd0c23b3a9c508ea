/*
 * Holds a parse result made of an exams list and an int bad, with value-based equality and
 * hashing.
 */
package pl.tornerio.app.domain;

import java.util.ArrayList;
import pl.tornerio.app.data.model.VisionExam;

public final class VisionParse {
    public final ArrayList<VisionExam> exams;

    public final int bad;

    /**
     * Takes bad before exams, the reverse of the field and toString order; exams must be non-null,
     * because equals and hashCode call methods on it.
     */
    public VisionParse(int bad, ArrayList<VisionExam> exams) {
        this.exams = exams;
        this.bad = bad;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VisionParse)) {
            return false;
        }
        VisionParse that = (VisionParse) other;
        if (!this.exams.equals(that.exams)) {
            return false;
        }
        return this.bad == that.bad;
    }

    @Override
    public final int hashCode() {
        // Multiplies the exams hash by 31 and adds bad, covering the same two fields that equals
        // compares.
        return (this.exams.hashCode() * 31) + Integer.hashCode(this.bad);
    }

    @Override
    public final String toString() {
        return "VisionParse(exams=" + this.exams + ", bad=" + this.bad + ")";
    }
}
