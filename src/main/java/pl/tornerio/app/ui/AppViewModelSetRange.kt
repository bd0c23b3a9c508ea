/*
 * Saves a range override into the "ranges" config, passing RangesCfg() as the default.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.RangeOverride
import pl.tornerio.app.data.model.RangesCfg

fun AppViewModel.setRange(o: RangeOverride, key: String) {
    viewModelScope.launch {
        // Drops every override whose key equals the given key, then appends the new one at the
        // end.
        repo.updateConfig("ranges", RangesCfg.serializer(), RangesCfg()) { it.copy(overrides = it.overrides.filterNot { c -> c.key == key } + o) }
    }
}
