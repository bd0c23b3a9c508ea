/*
 * Stores note text under its key in the "notes" config, passing NotesCfg() as the default.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.NotesCfg

fun AppViewModel.setNote(key: String, text: String) {
    viewModelScope.launch {
        // Adding a pair to the map replaces any earlier text for that key; blank text removes it.
        repo.updateConfig("notes", NotesCfg.serializer(), NotesCfg(), ConfigEdit(text, key, 3) as (NotesCfg) -> NotesCfg)
    }
}
