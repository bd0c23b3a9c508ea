/*
 * Body of the "fert" route's SimpleScreen: it derives hd from dataState through appRootData, then
 * renders FertContent with the settings, the registry, a parameter-opening callback and a
 * fertility-update callback. Both callbacks are remembered, so recomposition reuses the same
 * instances as long as stack and model stay the same.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.FertContent

@Composable
internal fun FertRouteContent(
    settings: Settings,
    registry: ParamRegistry,
    stack: MutableState<List<String>>,
    model: AppViewModel,
    dataState: State<HealthData>,
) {
    val hd = appRootData(dataState)
    // Tapping a parameter pushes its detail route onto the navigation stack.
    val openParam = remember(stack) { { key: String -> push(stack, "param/" + key) } }
    // Keyed on model, so a different view model instance gets a fresh forwarding callback
    // instead of one tied to the old model.
    val updateFertility = remember(model) { AppRootUpdateFertilityRef(model) }
    FertContent(
        settings,
        registry,
        hd,
        openParam,
        updateFertility,
    )
}

/** Bieżący stan danych zdrowotnych; odczyt w kompozycji odświeża treść przy każdej zmianie. */
internal fun appRootData(dataState: State<HealthData>): HealthData = dataState.value
