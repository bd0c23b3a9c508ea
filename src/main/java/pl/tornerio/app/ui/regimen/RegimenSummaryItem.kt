/*
 * Renders one lazy-list row holding two equal-width metric tiles, both computed from the same item
 * and stock pairs. The left tile shows the earliest home end date and that item's name. The right
 * tile counts the items whose status is Bad or Warn and lists their names. Both tiles have no-op
 * click handlers.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.domain.Status
import pl.tornerio.app.domain.StockInfo
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.common.MetricTile

// Jeden wiersz sumy: oba kafle liczone z [infos].
internal class RegimenSummaryItem(
    private val infos: List<Pair<RegItem, StockInfo>>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Only Bad and Warn count. For example, items with statuses Bad, Ok and Warn give a count
        // of 2.
        val needed = infos.filter { (_, si) -> si.status == Status.Bad || si.status == Status.Warn }
        // Items without a homeEnd are dropped first, so the `!!` inside minByOrNull cannot throw.
        // If no item has a homeEnd, nextEnd is null and the tile shows "–" with an empty subtitle.
        val nextEnd = infos.filter { (_, si) -> si.homeEnd != null }
            .minByOrNull { (_, si) -> si.homeEnd!! }
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            MetricTile(
                "Najbliżej koniec",
                nextEnd?.second?.homeEnd?.let { fd(it) } ?: "–",
                nextEnd?.first?.name ?: "",
                Modifier.weight(1f),
                onClick = {}
            )
            // The Warn status appears only when something needs restocking. With an empty list the
            // tile shows 0 and "zapas wystarczy".
            MetricTile(
                "Do uzupełnienia",
                needed.size.toString(),
                if (needed.isEmpty()) "zapas wystarczy"
                else needed.joinToString(", ") { it.first.name },
                Modifier.weight(1f),
                status = if (needed.isNotEmpty()) Status.Warn else null,
                onClick = {}
            )
        }
    }
}
