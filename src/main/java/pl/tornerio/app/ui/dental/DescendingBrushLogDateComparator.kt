/*
 * Swapping the arguments to compareValues makes later dates sort before earlier ones. Equal dates
 * give zero.
 */
package pl.tornerio.app.ui.dental

import pl.tornerio.app.data.model.BrushLog

// Orders brush logs by date, newest first.
class DescendingBrushLogDateComparator : Comparator<BrushLog> {
    override fun compare(a: BrushLog, b: BrushLog): Int {
        return compareValues(b.date, a.date)
    }
}
