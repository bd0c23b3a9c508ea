/*
 * Renders the configuration's notice text as a muted lazy-list item, reading it from cfg on each
 * composition.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.ui.common.Muted

internal class RegimenNoticeItem(private val cfg: RegimenCfg) {

    @Composable
    fun LazyItemScope.invoke() {
        Muted(cfg.notice)
    }
}
