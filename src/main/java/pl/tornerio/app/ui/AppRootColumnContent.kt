/*
 * Composable column body that derives hd from dataState through appRootData. It then renders
 * FertContent with the settings, the registry, a parameter-opening callback and a fertility-update
 * callback. Both callbacks are remembered, so recomposition reuses the same instances as long as
 * stack and model stay the same.
 */
package pl.tornerio.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.FertContent

internal class AppRootColumnContent(
    private val settings: Settings,
    private val registry: ParamRegistry,
    private val stack: MutableState<List<String>>,
    private val model: AppViewModel,
    private val dataState: State<HealthData>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        val hd = appRootData(dataState)
        // Tapping a parameter pushes its detail route onto the navigation stack.
        val openParam = remember(stack) { { key: String -> appRootPush(stack, "param/" + key) } }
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
}
