/*
 * Saves a range override into the "ranges" config, passing RangesCfg() as the default.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.RangeOverride
import pl.tornerio.app.data.model.RangesCfg

fun AppViewModel.setRange(key: String, o: RangeOverride?) {
    viewModelScope.launch {
        // Replaces the override stored under the key; null removes it (back to the catalog's).
        repo.updateConfig("ranges", RangesCfg.serializer(), RangesCfg(), AppViewModelLambda(key, o, 4) as (RangesCfg) -> RangesCfg)
    }
}
