/*
 * Renders the guide's hero card from guide.gold as a single lazy-list item.
 */
package pl.tornerio.app.ui.guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeroItem(private val guide: Guide) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = HeroCard(guide.gold)
}
