/*
 * Renders one item of a lazy dental list: it picks the row by index and wraps DentalRowContent in
 * a SectionCard, passing along the add-visit callback and the shared frequency state.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.domain.DentRow
import pl.tornerio.app.domain.ivTxt
import pl.tornerio.app.ui.common.SectionCard

class DentalRowItem(
    private val items: List<DentRow>,
    private val today: LocalDate,
    private val onAddVisit: (String) -> Unit,
    private val freqFor: MutableState<DentInterval?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val row = items[i]
        // A null or blank note adds nothing to the subtitle, so only ivTxt shows.
        SectionCard(row.iv.name, subtitle = ivTxt(row.iv) + (row.iv.note?.takeIf { it.isNotBlank() }?.let{ " · $it" } ?: ""), content = { DentalRowContent(row, today, onAddVisit, freqFor) })
    }
}
