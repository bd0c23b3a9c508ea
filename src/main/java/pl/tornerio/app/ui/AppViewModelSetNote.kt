/*
 * Stores note text under its key in the "notes" config, passing NotesCfg() as the default.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.model.NotesCfg

fun AppViewModel.setNote(text: String, key: String) {
    viewModelScope.launch {
        // Adding a pair to the map replaces any earlier text for that key.
        repo.updateConfig("notes", NotesCfg.serializer(), NotesCfg()) { it.copy(notes = it.notes + (key to text)) }
    }
}
