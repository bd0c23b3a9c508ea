/*
 * Turns a per-row content-type function into an index-based one by reading items at that index.
 */
package pl.tornerio.app.ui.dental

import pl.tornerio.app.domain.DentRow

class DentalRowContentType(
    private val contentType: (DentRow) -> Void?,
    private val items: List<DentRow>
) : (Int) -> Void? {
    override fun invoke(index: Int): Void? = contentType(items[index])
}
