/*
 * Adapts a per-entity key function to an index lookup over a fixed list; an out-of-range index
 * throws.
 */
package pl.tornerio.app.ui.activity

import pl.tornerio.app.data.db.ActivityEntity

/** Maps a list index to the key of the item at that index. */
internal class ActivityItemKey(private val key: (ActivityEntity) -> Any, private val items: List<ActivityEntity>): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
