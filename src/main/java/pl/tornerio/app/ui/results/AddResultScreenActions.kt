/*
 * Builds the add-result form's save controls and the action that turns filled fields into
 * ResultEntity rows. Both buttons use rememberSaveAction and the same enable rule, so they stay in
 * step. The action reads date.value when it is clicked, not when it is remembered.
 * setUnitPickerValue is the Boolean write that the state setter uses for variant 0.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.parseValue

class AddResultScreenActions(
    private val filled: LinkedHashMap<String, String>,
    private val invalid: Set<String>,
    private val onSave: (List<ResultEntity>) -> Unit,
    private val registry: ParamRegistry,
    private val date: MutableState<String>,
) {
    // Zamienia wypełnione pola na wyniki wpisane ręcznie i przekazuje je do onSave.
    @Composable
    private fun rememberSaveAction(): () -> Unit = remember(onSave, filled, registry, date) {
        {
            // Each filled key gives one entity whose id comes from ParamRegistry.resultId with the
            // current date and key, and the source tag is always "reczne".
            onSave(
                filled.map { (key, text) ->
                    val parsed = parseValue(text)!!
                    val def = registry.def(key)
                    ResultEntity(
                        ParamRegistry.resultId(date.value, key),
                        date.value,
                        key,
                        def.name,
                        parsed.value,
                        def.unit,
                        parsed.cmp,
                        "reczne",
                    )
                }
            )
        }
    }

    // Przycisk zapisu na pasku górnym; aktywny tylko gdy są wartości i żadna nie jest błędna.
    @Composable
    fun RowScope.TopBarSave() {
        // Saving needs at least one filled field and no invalid ones, so a single bad entry
        // disables the button even if other fields are fine.
        val canSave = filled.isNotEmpty() && invalid.isEmpty()
        val onSaveAction = rememberSaveAction()
        TextButton(onClick = onSaveAction, enabled = canSave) {
            // The label shows the count, so three filled fields read "Zapisz (3)".
            Text(if (filled.isEmpty()) "Zapisz" else "Zapisz (${filled.size})")
        }
    }


    @Composable
    fun LazyItemScope.SaveButton() {
        val canSave = filled.isNotEmpty() && invalid.isEmpty()
        // Unlike TopBarSave, the empty label asks the user to enter at least one value, and with
        // two fields it reads "Zapisz 2".
        Button(onClick = rememberSaveAction(), modifier = Modifier.fillMaxWidth(1f), enabled = canSave) {
            Text(if (filled.isEmpty()) "Wpisz co najmniej jedną wartość" else "Zapisz ${filled.size}")
        }
    }
}

// Ustawia stan wyboru jednostki.
fun setUnitPickerValue(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}
