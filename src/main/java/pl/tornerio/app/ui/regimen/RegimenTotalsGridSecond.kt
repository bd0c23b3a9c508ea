/*
 * Places TotalsGrid for the given regimen config as a lazy-list item, with no extra layout around
 * it.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import pl.tornerio.app.data.model.RegimenCfg

private class RegimenTotalsGridSecond(
    private val cfg: RegimenCfg,
) {
    @Composable
    fun LazyItemScope.Content() {
        TotalsGrid(cfg)
    }
}
