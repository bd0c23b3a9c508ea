/*
 * Small composables chosen by kind. Kind 0 is the delete confirm text in the error color. Any
 * other kind is a TestDayRow for count with 8 dp top padding.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.ui.calendar.TestDayRow

class LabelDeleteDialogTextButton(
    val count: Int,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // At count 0 there is nothing to move, so the text offers only deletion.
            0 -> Text(
                if (count == 0) "Usuń" else "Przenieś i usuń",
                color = MaterialTheme.colorScheme.error
            )

            else -> Box(modifier = Modifier.padding(top = 8.dp)) {
                TestDayRow(count)
            }
        }
    }
}
