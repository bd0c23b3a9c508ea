/*
 * Launches a vision config update, giving the repository its key, serializer, default instance and
 * transform.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.VisionCfg

fun AppViewModel.updateVision(f: (VisionCfg) -> VisionCfg) {
    viewModelScope.launch {
        repo.updateConfig("vision", VisionCfg.serializer(), VisionCfg(), f)
    }
}
