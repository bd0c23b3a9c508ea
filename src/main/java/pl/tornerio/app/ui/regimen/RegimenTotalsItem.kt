/*
 * Wraps TotalsGrid for the given regimen config as a lazy-list item, adding no layout of its own.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import pl.tornerio.app.data.model.RegimenCfg

internal class RegimenTotalsItem(
    private val cfg: RegimenCfg,
) {
    @Composable
    fun LazyItemScope.Content() {
        TotalsGrid(cfg)
    }
}
