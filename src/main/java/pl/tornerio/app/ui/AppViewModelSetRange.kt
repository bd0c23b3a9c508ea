/*
 * Saves a range override into the "ranges" config, passing RangesCfg() as the default.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.RangeOverride
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.domain.RangeChoice

fun AppViewModel.setRange(key: String, c: RangeChoice?) {
    // The chosen ranges become the user's own; a blank source is stored as none.
    val o = c?.let { RangeOverride(listOf(it.labLo, it.labHi), it.labSrc.ifBlank { null }, listOf(it.optLo, it.optHi)) }
    viewModelScope.launch {
        // Replaces the override stored under the key; null removes it (back to the catalog's).
        repo.updateConfig("ranges", RangesCfg.serializer(), RangesCfg(), ConfigEdit(key, o, 4) as (RangesCfg) -> RangesCfg)
    }
}
