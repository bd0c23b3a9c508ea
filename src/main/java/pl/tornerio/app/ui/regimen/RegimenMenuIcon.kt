/*
 * Draws the vertical ellipsis options icon. Its content description adds the item name, so screen
 * readers can tell rows apart.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.ui.icons.Lucide

internal class RegimenMenuIcon(private val item: RegItem) {

    @Composable
    fun invoke() {
        Icon(Lucide.EllipsisVertical, "Opcje: " + item.name)
    }
}
