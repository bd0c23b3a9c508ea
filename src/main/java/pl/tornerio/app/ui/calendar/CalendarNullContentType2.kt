/*
 * Gives every item a null content type, whatever it is passed.
 */
package pl.tornerio.app.ui.calendar

/** Content type used when none is given: every item gets null. */
object CalendarNullContentType2 : (Any) -> Any? {
    override fun invoke(index: Any): Any? = null
}
