/*
 * Sorts pairs in descending order by their string: ("b", x) comes before ("a", y).
 */
package pl.tornerio.app.ui.calendar

/** Orders pairs descending by their first component. */
class CalendarSortedDescendingComparator<T> : Comparator<Pair<String, T>> {
    /**
     * Swapping the arguments reverses the order. The second component is never compared.
     */
    override fun compare(a: Pair<String, T>, b: Pair<String, T>): Int = compareValues(b.first, a.first)
}
