/*
 * Turns a per-entity contentType function into an index lookup over items; indexes must be in
 * range, and null results pass through.
 */
package pl.tornerio.app.ui.activity

import pl.tornerio.app.data.db.ActivityEntity

/** Maps a list index to the content type of the item at that index. */
internal class ActivityItemContentType(private val contentType: (ActivityEntity) -> Any?, private val items: List<ActivityEntity>): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
