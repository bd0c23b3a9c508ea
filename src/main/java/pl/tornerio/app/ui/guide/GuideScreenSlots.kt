/*
 * Top-level Composable lambdas supply fixed Polish content for guide screen slots: the RowScope
 * ones are single Text labels, sized for button rows. SECTION_CARD builds a lazy-list item from a
 * titled SectionCard whose body is SECTION_TEXT. Holding them as vals lets callers reuse the same
 * instances.
 */
package pl.tornerio.app.ui.guide

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pl.tornerio.app.ui.common.SectionCard

internal val EXPAND_ALL: @Composable RowScope.() -> Unit = {
    Text("Rozwiń wszystkie")
}

internal val COLLAPSE: @Composable RowScope.() -> Unit = {
    Text("Zwiń")
}

internal val SECTION_TEXT: @Composable ColumnScope.() -> Unit = {
    Text("80% efektu dają ruch, sen, prawdziwe jedzenie i relacje. Pogoń za ostatnimi procentami (kolejny suplement, kolejny pomiar) daje mało, a kosztuje spokój. Ten system ma dawać wolność, a nie być kolejnym obowiązkiem do zaliczenia na 100%.")
}

/**
 * Typed as a LazyItemScope extension so it can be passed straight into a lazy list item; it
 * supplies SECTION_TEXT as the card's content.
 */
internal val SECTION_CARD: @Composable LazyItemScope.() -> Unit = {
    SectionCard("Bezpiecznik systemu: unikaj perfekcjonizmu") {
        SECTION_TEXT()
    }
}

internal val DONE: @Composable RowScope.() -> Unit = {
    Text("Gotowe")
}
