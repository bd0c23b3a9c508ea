/*
 * Ignores its argument and always returns null, so every item gets the same content type.
 */
package pl.tornerio.app.ui.vision

// Default content type: no content type for any item.
class ExamItemsDefault1 : Function1<Any?, Nothing?> {
  override fun invoke(p1: Any?): Nothing? = null
}
