/*
 * Saves one activity by passing a single-item list to the activities upsert.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.ActivityEntity

fun AppViewModel.saveActivity(a: ActivityEntity) { viewModelScope.launch { repo.db.activities().upsert(listOf(a)) } }
