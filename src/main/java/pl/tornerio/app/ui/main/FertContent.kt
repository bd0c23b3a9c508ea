/*
 * The fertility module ("Płodność"): the lab parameters the catalog names for the profile's sex
 * (fertKeysF for "K", fertKeysM for "M", both without a sex), each with its last value and status
 * and opening its detail, then the fertility entries of config fertility (date, label, result),
 * added, edited and removed in a dialog through the caller's update. The "fert" route and the
 * Płodność tab both show it.
 */
package pl.tornerio.app.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.FertItem
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.newId
import pl.tornerio.app.domain.nf
import pl.tornerio.app.ui.ConfigEdit
import pl.tornerio.app.ui.HealthData
import pl.tornerio.app.ui.common.DateField
import pl.tornerio.app.ui.common.LabeledField
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.RowLine
import pl.tornerio.app.ui.common.StatusChip

/** Zakładka Płodność: ta sama treść co trasa "fert", w karcie zakładki. */
@Composable
fun FertTabContent(
    settings: Settings, registry: ParamRegistry, data: HealthData, onOpenParam: (String) -> Unit, actions: ModuleActions,
) = FertContent(settings, registry, data, onOpenParam, actions.fertility)

@Composable
fun FertContent(
    settings: Settings,
    registry: ParamRegistry,
    hd: HealthData,
    openParam: (String) -> Unit,
    updateFertility: ((FertilityCfg) -> FertilityCfg) -> Unit,
) {
    val cat = registry.catalog
    val keys = when (settings.sex) {
        "K" -> cat.fertKeysF
        "M" -> cat.fertKeysM
        else -> (cat.fertKeysF + cat.fertKeysM).distinct()
    }
    // null = dialog zamknięty; FertItem z pustym id = nowy wpis.
    var editing by remember { mutableStateOf<FertItem?>(null) }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Badania", style = MaterialTheme.typography.titleMedium)
        for (key in keys) LatestParamRow(registry, key, openParam)
        RowLine()
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Wpisy", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = { editing = FertItem(id = "", label = "") }) { Text("Dodaj wpis") }
        }
        if (hd.fertility.items.isEmpty()) Muted("Np. USG, cykl, wizyta u ginekologa lub androloga.")
        for (item in hd.fertility.items.sortedByDescending { it.date }) {
            Column(Modifier.fillMaxWidth().clickable { editing = item }.padding(vertical = 4.dp)) {
                Text(item.label)
                Muted(listOf(fd(item.date), item.result).filter { it.isNotBlank() }.joinToString(" · "))
            }
        }
    }
    editing?.let { old ->
        val isNew = old.id.isEmpty()
        var date by remember(old) { mutableStateOf(old.date.ifBlank { LocalDate.now().toString() }) }
        var label by remember(old) { mutableStateOf(old.label) }
        var result by remember(old) { mutableStateOf(old.result) }
        AlertDialog(
            onDismissRequest = { editing = null },
            title = { Text(if (isNew) "Nowy wpis" else "Wpis") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    DateField(date, { date = it })
                    LabeledField("Nazwa", label, { label = it })
                    LabeledField("Wynik", result, { result = it }, singleLine = false)
                }
            },
            confirmButton = {
                TextButton(enabled = label.isNotBlank(), onClick = {
                    val item = FertItem(if (isNew) newId("f", date) else old.id, date, label.trim(), result.trim())
                    @Suppress("UNCHECKED_CAST")
                    updateFertility(ConfigEdit(if (isNew) null else old, 8, item) as (FertilityCfg) -> FertilityCfg)
                    editing = null
                }) { Text("Zapisz") }
            },
            dismissButton = {
                Row {
                    if (!isNew) TextButton(onClick = {
                        updateFertility { cfg -> cfg.copy(items = cfg.items.filter { it.id != old.id }) }
                        editing = null
                    }) { Text("Usuń") }
                    TextButton(onClick = { editing = null }) { Text("Anuluj") }
                }
            },
        )
    }
}

// Wiersz parametru: nazwa, ostatnia wartość z datą i status; dotknięcie otwiera szczegół.
@Composable
internal fun LatestParamRow(registry: ParamRegistry, key: String, onOpen: (String) -> Unit) {
    val p = registry.latest(key)
    val def = registry.def(key)
    Row(Modifier.fillMaxWidth().clickable { onOpen(key) }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(def.name)
            Muted(if (p == null) "brak wyniku" else "${p.cmp ?: ""}${nf(p.value)} ${def.unit} · ${fd(p.date)}")
        }
        if (p != null) registry.status(p.value, key).let { StatusChip(it, registry.statusLabel(key, it)) }
    }
}
