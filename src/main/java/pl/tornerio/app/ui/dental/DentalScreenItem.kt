/*
 * Renders a scrollable column with one card listing the daily care recommendations from the given
 * config. Each entry can be removed, and an add button sits below the list. The screen never edits
 * cfg itself: each action passes onUpdate a function that turns one DentalCfg into a new one, so
 * the caller chooses which config that function is applied to.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard

@Composable fun DentalScreen(cfg: DentalCfg, onUpdate: ((DentalCfg) -> DentalCfg) -> Unit) {
    var careAdd by remember { mutableStateOf(false) }

    LazyColumn {
        item {
            SectionCard(title = "Zalecenia na co dzień") {
                // The hint shows only while the list is empty, and the add button below renders
                // either way.
                if (cfg.care.isEmpty()) Muted(text = "np. nić dentystyczna wieczorem, szyna na noc")
                // The removal filters by position on whatever config onUpdate hands in, so entries
                // with the same text are still removed one at a time; for example, i = 1 on [a, b,
                // c] leaves [a, c].
                cfg.care.forEachIndexed { i, c ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the text the row's leftover width, which keeps the
                        // delete icon at the end.
                        Text("• $c", modifier = Modifier.weight(1f))
                        // Drops the entry at this position from the care list
                        IconButton(onClick = {
                            onUpdate { d -> d.copy(care = d.care.filterIndexed { idx, _ -> idx != i }) }
                        }) { Text("🗑️") }
                    }
                }
                // This only sets the local careAdd flag, which is remembered across recompositions
                // and starts false.
                TextButton(onClick = { careAdd = true }) { Text(text = "+ Dodaj zalecenie") }
            }
        }
    }
}
