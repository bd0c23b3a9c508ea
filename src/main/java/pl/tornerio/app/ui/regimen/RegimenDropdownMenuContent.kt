/*
 * Builds the entries of a regimen item's dropdown menu: edit, stop and, only when med is true, a
 * take-dose entry between them. The owner supplies the three actions and the menu state, which
 * every click sets to false.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RegimenDropdownMenuContent(
    private val onEdit: () -> Unit,
    private val med: Boolean,
    private val onDose: () -> Unit,
    private val onStop: () -> Unit,
    private val menu: MutableState<Boolean>
) {

    // Each entry closes the menu before running its action.
    @Composable
    fun ColumnScope.invoke() {
        DropdownMenuItem(
            text = { Text("Edytuj") },
            onClick = {
                menu.value = false
                onEdit()
            }
        )
        // Without med the menu shows just two entries, edit then stop.
        if (med) {
            DropdownMenuItem(
                text = { Text("Przyjmij dawkę") },
                onClick = {
                    menu.value = false
                    onDose()
                }
            )
        }
        DropdownMenuItem(
            text = { Text("Zakończ") },
            onClick = {
                menu.value = false
                onStop()
            }
        )
    }
}
