/*
 * Describes the root state as loading, onboarding or ready; only Ready carries Settings.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.Settings

sealed interface RootState {
    data object Loading : RootState
    data object Onboarding : RootState
    data class Ready(val settings: Settings) : RootState
}
