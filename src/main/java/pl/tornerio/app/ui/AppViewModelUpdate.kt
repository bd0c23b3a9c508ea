/*
 * Passes a settings transform to the repository in a view-model coroutine and returns without
 * waiting.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.Settings

fun AppViewModel.update(f: (Settings) -> Settings) {
    viewModelScope.launch { repo.updateSettings(f) }
}
