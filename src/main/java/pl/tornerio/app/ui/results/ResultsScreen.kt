/*
 * The results tab: every parameter with at least one value, grouped and ordered as the catalog
 * groups them, each with its last value, unit, date and status. Typed words narrow the list
 * through the registry's haystack, so Polish letters and aliases match either way; "Dodaj wyniki"
 * opens the entry screen and a row opens the parameter.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.nf
import pl.tornerio.app.ui.common.EmptyState
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.common.StatusChip

@Composable
fun ResultsScreen(registry: ParamRegistry, onOpenParam: (String) -> Unit, onAddResult: () -> Unit) {
    var query by rememberSaveable { mutableStateOf("") }
    val keys = registry.allKeys().filter { registry.groupVisible(registry.def(it).group) }
    if (keys.isEmpty()) {
        EmptyState("Brak wyników", "Dodaj pierwsze wyniki badań.", "Dodaj wyniki", onAddResult)
        return
    }
    // Every typed word must occur in the parameter's haystack, as on the entry screen.
    val tokens = ParamRegistry.norm(query).split(Regex("\\s+")).filter { it.isNotBlank() }
    val groups = keys.filter { k -> registry.haystack(k).let { h -> tokens.all { it in h } } }
        .groupBy { registry.def(it).group }.toSortedMap(compareBy({ registry.groupOrder(it) }, { it }))
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedTextField(
            query, { query = it }, Modifier.fillMaxWidth(), singleLine = true,
            placeholder = ResultsScreenLambdas.searchPlaceholder, leadingIcon = ResultsScreenLambdas.searchIcon,
            trailingIcon = if (query.isEmpty()) null else { { IconButton({ query = "" }, content = ResultsScreenLambdas.clearSearchIcon) } },
        )
        Button(onClick = onAddResult, Modifier.fillMaxWidth(), content = { ResultsScreenLambdas.addResultsLabel() })
        for ((g, ks) in groups) {
            SectionCard(registry.groupName(g)) {
                ks.sortedBy { registry.def(it).order }.forEach { k -> ResultRow(registry, k) { onOpenParam(k) } }
            }
        }
    }
}

// Wiersz parametru: nazwa z datą ostatniego wyniku, wartość z jednostką i status.
@Composable
private fun ResultRow(registry: ParamRegistry, key: String, onClick: () -> Unit) {
    val d = registry.def(key)
    val p = registry.latest(key) ?: return
    val st = registry.status(p.value, key)
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(d.shortLabel, fontWeight = FontWeight.Medium)
            Muted(fd(p.date))
        }
        Column(horizontalAlignment = Alignment.End) {
            Text("${(p.cmp ?: "") + nf(p.value)} ${d.unit}".trim(), fontWeight = FontWeight.SemiBold)
            StatusChip(st, registry.statusLabel(key, st))
        }
    }
}
