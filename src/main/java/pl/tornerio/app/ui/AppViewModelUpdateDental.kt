/*
 * Applies a transform to the config stored under "dental", with DentalCfg() as the default,
 * asynchronously.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.DentalCfg

fun AppViewModel.updateDental(f: (DentalCfg) -> DentalCfg) {
    viewModelScope.launch {
        repo.updateConfig("dental", DentalCfg.serializer(), DentalCfg(), f)
    }
}
