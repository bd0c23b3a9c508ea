/*
 * Applies a transform to the config stored under "activity", passing ActivityCfg() as the default,
 * in a view-model coroutine.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.ActivityCfg

fun AppViewModel.updateActivityCfg(f: (ActivityCfg) -> ActivityCfg) {
    viewModelScope.launch {
        repo.updateConfig("activity", ActivityCfg.serializer(), ActivityCfg(), f)
    }
}
