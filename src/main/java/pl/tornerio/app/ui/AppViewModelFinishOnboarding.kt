/*
 * Marks onboarding done by storing a copy of the settings, with onboarded set, as JSON under the
 * settings key.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ConfigEntity
import pl.tornerio.app.data.model.AppJson
import pl.tornerio.app.data.model.Settings

suspend fun AppViewModel.finishOnboarding(s: Settings) {
    val done = s.copy(onboarded = true)
    repo.db.config().put(ConfigEntity("settings", AppJson.encodeToString(Settings.serializer(), done)))
}
