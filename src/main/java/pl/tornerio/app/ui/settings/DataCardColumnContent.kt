/*
 * Draws the data section of the settings screen as content for a Column. It offers buttons to save
 * and load a backup copy, export and import CSV results, and pick a folder for the monthly
 * automatic backup. The class keeps only what the caller passes in: activity-result launchers, a
 * coroutine scope, a context, a settings-update callback and a message state. The buttons only
 * start those launchers, and whoever registered them handles the results. The labels and hints are
 * read from the Settings value captured at construction.
 */
package pl.tornerio.app.ui.settings

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.tornerio.app.LockGuard
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.common.Muted

/**
 * The settings field is a fixed snapshot, so the labels below change only when the caller builds
 * this object again with a newer Settings.
 */
internal class DataCardColumnContent(
    private val settings: Settings,
    private val exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val csvLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val onCsvImport: () -> Unit,
    private val folderLauncher: ManagedActivityResultLauncher<Uri?, Uri?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onUpdate: (transform: (Settings) -> Settings) -> Unit,
    private val msg: MutableState<String?>,
) {
    @Composable
    @JvmName("invoke")
    operator fun ColumnScope.invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every button that opens a system picker first sets LockGuard.skipNext to true; keep
            // that order when adding a new launcher. The suggested file name is a fixed prefix
            // plus the result of stamp().
            OutlinedButton(onClick = {
                LockGuard.skipNext = true
                exportLauncher.launch("tornerio-kopia_${stamp()}.json")
            }, contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp), modifier = Modifier.weight(1f), content = { Text("Zapisz kopię") })
            OutlinedButton(onClick = {
                LockGuard.skipNext = true
                importLauncher.launch(
                    arrayOf(
                        "application/json",
                        "text/plain",
                        "*/*",
                    )
                )
            }, contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp), modifier = Modifier.weight(1f), content = { Text("Wczytaj kopię") })
        }
        Text("Wyniki badań w CSV")
        Muted("Tabela do Excela, Arkuszy Google albo dla lekarza. Ten sam plik wczytasz z powrotem.")
        // Both buttons use weight(1f), so they share the row width equally.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedButton(onClick = {
                LockGuard.skipNext = true
                csvLauncher.launch("tornerio-wyniki_${stamp()}.csv")
            }, contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp), modifier = Modifier.weight(1f), content = { Text("Eksportuj CSV") })
            OutlinedButton(
                onClick = onCsvImport,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                modifier = Modifier.weight(1f),
                content = { Text("Importuj CSV") },
            )
        }
        Text("Automatyczna kopia co miesiąc")
        // With no folder set, a hint explains how to pick one. Otherwise it shows lastBackup
        // formatted by fd, or a fallback phrase when lastBackup is null.
        Muted(
            if (settings.backupUri == null) {
                "Wybierz folder, np. na Dysku Google (\u201EBackups: apps\u201D). Kopia zapisze " +
                    "si\u0119 raz w miesi\u0105cu."
            } else {
                "Folder ustawiony. Ostatnia kopia: ${settings.lastBackup?.let { fd(it) } ?: "jeszcze nie"}."
            }
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Passing null gives the folder picker no starting location.
            OutlinedButton(
                onClick = {
                    LockGuard.skipNext = true
                    folderLauncher.launch(null)
                },
                content = { Text(if (settings.backupUri == null) "Wybierz folder" else "Zmień folder") },
            )
            // The manual backup button exists only while backupUri is non-null.
            if (settings.backupUri != null) {
                TextButton(
                    onClick = {
                        scope.launch {
                            // This runs inside scope.launch, so it stops when the passed scope is
                            // cancelled. Any outcome can be reported through msg.
                            saveBackupNow(context, settings, onUpdate, msg)
                        }
                    },
                    content = { Text("Zrób kopię teraz") },
                )
            }
        }
    }
}
