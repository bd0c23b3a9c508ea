/*
 * Launches a markers config update in viewModelScope, which cancels it if the ViewModel is
 * cleared.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.MarkersCfg

fun AppViewModel.updateMarkers(f: (MarkersCfg) -> MarkersCfg) {
    viewModelScope.launch {
        repo.updateConfig("markers", MarkersCfg.serializer(), MarkersCfg(), f)
    }
}
