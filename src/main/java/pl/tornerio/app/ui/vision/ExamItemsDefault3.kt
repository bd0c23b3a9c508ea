/*
 * Works like ExamItemsDefault2, with the same index-to-item lookup, but over VisionExam items and
 * applying contentType. An out-of-range index throws IndexOutOfBoundsException.
 */
package pl.tornerio.app.ui.vision

import pl.tornerio.app.data.model.VisionExam

// Maps an item index to the content type of the item at that index.
class ExamItemsDefault3(
    private val contentType: (Any?) -> Any?,
    private val items: List<VisionExam>
) : Function1<Int, Any?> {
  override fun invoke(p1: Int): Any? = contentType(items[p1])
}
