/*
 * Shows a full-size screen for one tab: the tab's icon, its full label and a muted note built from
 * tab.stage, stacked as a centred column.
 */
package pl.tornerio.app.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.ui.common.Muted

@Composable
fun PlaceholderScreen(tab: Tab) {
    // Using spacedBy with CenterVertically puts 12 dp between the three children and centres the
    // whole group vertically inside the padded area.
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes accessibility services skip the icon, since the label
        // text below already names the tab.
        Icon(imageVector = tab.icon, contentDescription = null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary)
        Text(text = tab.label, style = MaterialTheme.typography.titleLarge)
        Muted("Ten moduł powstaje w etapie ${tab.stage}.")
    }
}
