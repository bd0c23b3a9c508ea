/*
 * Hands the replaced result and its new items to the repository in a view-model coroutine,
 * returning before the write finishes.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.ResultEntity

fun AppViewModel.saveResults(items: List<ResultEntity>, replaced: ResultEntity? = null) {
    viewModelScope.launch {
        repo.replaceResults(items, replaced)
    }
}
