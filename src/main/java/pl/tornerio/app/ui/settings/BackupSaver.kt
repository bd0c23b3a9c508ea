/*
 * Writes a backup to the folder stored in the settings, records today's date only on success and
 * reports the result through a shared message state.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.work.DailyWorker

internal class BackupSaver(
    private val ctx: Context,
    private val settings: Settings,
    private val onUpdate: ((Settings) -> Settings) -> Unit,
    private val msg: MutableState<String?>
) {
    suspend fun save() {
        val ok = settings.backupUri?.let { DailyWorker.writeBackup(ctx, it) } == true
        // Only a successful write updates lastBackup, through the callback that transforms the
        // current settings.
        if (ok) onUpdate { it.copy(lastBackup = LocalDate.now().toString()) }
        msg.value = if (ok) "Kopia zapisana." else "Nie udało się zapisać kopii. Wybierz folder ponownie."
    }
}

/** „Zrób kopię teraz”: kopia do zapisanego folderu. */
internal suspend fun saveBackupNow(
    ctx: Context, settings: Settings, onUpdate: ((Settings) -> Settings) -> Unit, msg: MutableState<String?>,
) = BackupSaver(ctx, settings, onUpdate, msg).save()
