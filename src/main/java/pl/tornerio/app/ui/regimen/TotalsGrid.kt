/*
 * Shows the regimen config's totals as a grid of tiles, two to a row, each with its label above
 * its value. The totals are read only here.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.ui.common.MetricTile

@Composable
internal fun TotalsGrid(cfg: RegimenCfg) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        cfg.totals.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { t -> MetricTile(t.label, t.value, "", Modifier.weight(1f), onClick = {}) }
                // A lone last tile keeps its half width.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}
