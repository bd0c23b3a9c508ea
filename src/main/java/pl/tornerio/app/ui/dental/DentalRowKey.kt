/*
 * Adapts a row-based key function to index lookups, so indices must lie within items.
 */
package pl.tornerio.app.ui.dental

import pl.tornerio.app.domain.DentRow

class DentalRowKey(
    private val key: (DentRow) -> String,
    private val items: List<DentRow>
) : (Int) -> String {
    override fun invoke(index: Int): String = key(items[index])
}
