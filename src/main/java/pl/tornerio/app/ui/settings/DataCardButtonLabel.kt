/*
 * Labels the restore button, asking for confirmation only when replace mode is on and the button
 * is armed.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.DataCardButtonLabel(
    replace: MutableState<Boolean>,
    armed: MutableState<Boolean>,
) {
    Text(
        if (replace.value && armed.value) "Na pewno zastąpić?" else "Przywróć",
    )
}
