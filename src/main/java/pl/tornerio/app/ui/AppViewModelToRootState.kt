package pl.tornerio.app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.tornerio.app.data.model.Settings

// Missing or not yet onboarded settings lead to the onboarding screen.
internal fun Flow<Settings?>.toRootState(): Flow<RootState> =
    map { settings ->
        if (settings != null && settings.onboarded) RootState.Ready(settings) else RootState.Onboarding
    }
