package pl.tornerio.app.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Flagi UI persystowane między restartami.
 */
val Context.flags by preferencesDataStore("tornerio_flags")
