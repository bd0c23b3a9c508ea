/*
 * Wraps a composable header so a lazy list can render it as one item.
 */
package pl.tornerio.app.ui.guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeaderItem(private val header: @Composable () -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = header()
}
