/*
 * Marks onboarding done by storing a copy of the settings, with onboarded set, as JSON under the
 * settings key.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.tornerio.app.data.db.ConfigEntity
import pl.tornerio.app.data.model.AppJson
import pl.tornerio.app.data.model.Settings

fun AppViewModel.completeOnboarding(s: Settings) {
    viewModelScope.launch { finishOnboarding(s) }
}

suspend fun AppViewModel.finishOnboarding(s: Settings) {
    val done = s.copy(onboarded = true)
    repo.db.config().put(ConfigEntity("settings", AppJson.encodeToString(Settings.serializer(), done)))
}
