/*
 * Shows a muted placeholder for an empty regimen list. When med is true it uses the medication
 * wording, otherwise the supplement wording.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import pl.tornerio.app.ui.common.Muted

internal class RegimenEmptyItem(
    private val med: Boolean,
) {
    @Composable
    fun LazyItemScope.Content() {
        Muted(
            if (med) "Brak leków. Dodaj leki przyjmowane na stałe: dawka, pora dnia, zapas."
            else "Brak suplementów. Dodaj plan dnia: co, ile i o jakiej porze."
        )
    }
}
