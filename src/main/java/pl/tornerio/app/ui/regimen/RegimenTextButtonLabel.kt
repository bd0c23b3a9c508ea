/*
 * Chooses the stock button's label from the item's stock field.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.RegItem

internal class RegimenTextButtonLabel(private val item: RegItem) {

    @Composable
    fun RowScope.invoke() {
        // Null stock gets the start-tracking label. Any non-null value, including zero, gets the
        // update label.
        Text(if (item.stock == null) "Śledź zapas" else "Aktualizuj zapas")
    }
}
