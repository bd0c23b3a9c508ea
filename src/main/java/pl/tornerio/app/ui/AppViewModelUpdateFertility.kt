/*
 * Launches an asynchronous repository update of the fertility config using the caller's transform.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.FertilityCfg

fun AppViewModel.updateFertility(f: (FertilityCfg) -> FertilityCfg) {
    viewModelScope.launch {
        repo.updateConfig("fertility", FertilityCfg.serializer(), FertilityCfg(), f)
    }
}
