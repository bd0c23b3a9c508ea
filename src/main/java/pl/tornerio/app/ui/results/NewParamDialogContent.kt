/*
 * Renders the body of the new-parameter dialog as one column holding a name field, a unit picker
 * and group chips. Each control writes its edits straight into a MutableState that the caller
 * passes in and owns, so the caller keeps the entered values. The clash flag comes from the caller
 * and is only displayed here.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.common.ChoiceChips

/**
 * Treść okna nowego parametru: nazwa, jednostka i grupa.
 * Kolizja nazwy jest oznaczana jako błąd pola nazwy.
 */
@Composable
fun NewParamDialogContent(
    clash: Boolean,
    nameState: MutableState<String>,
    unitState: MutableState<String>,
    groupState: MutableState<String>,
    registry: ParamRegistry,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The clash flag drives both the error styling and the supporting message, which is empty
        // when there is no clash.
        OutlinedTextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            singleLine = true,
            isError = clash,
            supportingText = {
                if (clash) Text("Istnieje już parametr o podobnej nazwie")
            },
            label = { Text("Nazwa parametru") },
        )
        // The current unit is read from unitState, and every choice is written back into it.
        UnitPicker(unitState.value) { unitState.value = it }
        Text("Grupa", style = MaterialTheme.typography.titleSmall)
        // Grupa wyliczeń nie jest dostępna do wyboru, podobnie jak grupy ukryte
        val groupLabels = registry.catalog.groups
            .filter { it.id != "wyliczenia" && registry.groupVisible(it.id) }
            .map { it.id to it.name }
        // Options are (id, name) pairs, so each chip shows the group name while groupState stores
        // the id.
        ChoiceChips(
            options = groupLabels,
            selected = groupState.value,
            onSelect = { groupState.value = it },
        )
    }
}
