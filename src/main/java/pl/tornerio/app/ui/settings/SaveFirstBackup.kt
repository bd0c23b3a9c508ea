/*
 * Writes a backup to the chosen folder URI at once, stores today's date in settings only when the
 * write succeeds, and reports the outcome through the shared message state.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import java.time.LocalDate

import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.work.DailyWorker

// Zapisuje pierwszą kopię od razu po wskazaniu folderu i zapamiętuje jej datę.
internal suspend fun saveFirstBackup(
    ctx: Context, uri: Uri,
    onUpdate: ((Settings) -> Settings) -> Unit, msg: MutableState<String?>,
) {
    val ok = DailyWorker.writeBackup(ctx, uri.toString())
    // LocalDate.toString gives ISO yyyy-MM-dd text.
    if (ok) onUpdate { it.copy(lastBackup = LocalDate.now().toString()) }
    msg.value = if (ok) "Folder ustawiony, pierwsza kopia zapisana." else "Nie udało się zapisać w tym folderze."
}
