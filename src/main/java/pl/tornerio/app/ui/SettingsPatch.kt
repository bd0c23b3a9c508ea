/*
 * A settings change carried as a value: code names the field that value replaces. The labels card
 * sends code 2 with the whole event label list after each hide, reset, move or save.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.data.model.Settings

class SettingsPatch(private val code: Int, private val value: Any?) : (Settings) -> Settings {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(s: Settings): Settings = when (code) {
        2 -> s.copy(labels = value as List<EventLabel>)
        else -> s
    }
}
