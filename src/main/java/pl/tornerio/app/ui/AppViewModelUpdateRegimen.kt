/*
 * Launches an update of one regimen config; med true targets the "meds" key and false the
 * "supplements" key.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.RegimenCfg

fun AppViewModel.updateRegimen(med: Boolean, f: (RegimenCfg) -> RegimenCfg) {
    viewModelScope.launch {
        repo.updateConfig(if (med) "meds" else "supplements", RegimenCfg.serializer(), RegimenCfg(), f)
    }
}
