/*
 * Holds one snapshot state that starts at null; neverEqualPolicy makes every write count as a
 * change, even a write of the same value.
 */
package pl.tornerio.app.ui.backup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import pl.tornerio.app.domain.BackupReminder

object BackupReminderDebug {
    var force by mutableStateOf<BackupReminder?>(null, neverEqualPolicy())
}
