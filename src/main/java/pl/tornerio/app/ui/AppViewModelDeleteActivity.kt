/*
 * Launches in viewModelScope, where the activities accessor on repo.db deletes the given activity row.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.ActivityEntity

fun AppViewModel.deleteActivity(a: ActivityEntity) { viewModelScope.launch { repo.db.activities().delete(a) } }
