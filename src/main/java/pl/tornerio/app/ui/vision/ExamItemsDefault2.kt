/*
 * Looks up the item at the given position and applies key to it; an index outside items throws
 * IndexOutOfBoundsException.
 */
package pl.tornerio.app.ui.vision

// Maps an item index to the key of the item at that index.
class ExamItemsDefault2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
  override fun invoke(p1: Int): Any? = key(items[p1])
}
