/*
 * Reads how far the navigation bar is hidden and turns that into one Add floating action button,
 * which shows its label only while the bar is mostly visible. The caller supplies the label, click
 * action and modifier. Compact mode lowers the height, icon size and elevation.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.tornerio.app.ui.icons.Lucide

/**
 * Stopień ukrycia paska nawigacji. Powyżej 0.5f FAB „Dodaj" zwija się do samej ikony plus.
 */
val LocalBarHidden = staticCompositionLocalOf<State<Float>> { mutableFloatStateOf(0f) }

/**
 * Globalny FAB „Dodaj": rozwinięty z etykietą, gdy pasek nawigacji jest widoczny,
 * zwinięty do ikony plus, gdy [LocalBarHidden] przekroczy 0.5f.
 *
 * Przy [compact] FAB ma wysokość 48dp, mniejszą ikonę i obniżoną elewację.
 */
@Composable
fun AddFab(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    compact: Boolean = false,
) {
    // Reading value subscribes this composable to the State, so a new value recomposes the button.
    // With no provider, the default of 0f keeps it expanded.
    val barHidden = LocalBarHidden.current.value
    // The check is strict: 0.49f keeps the label, while exactly 0.5f collapses the button. This
    // matches the icon's description check of >= 0.5f.
    val expanded = barHidden < 0.5f
    val appliedModifier = if (compact) modifier.height(48.dp) else modifier
    // In compact mode every elevation state is a flat 2dp, so pressing or hovering adds no lift.
    val elevation = if (compact) {
        FloatingActionButtonDefaults.elevation(
            defaultElevation = 2.dp,
            pressedElevation = 2.dp,
            focusedElevation = 2.dp,
            hoveredElevation = 2.dp,
        )
    } else {
        // Outside compact mode, the library's default elevations apply.
        FloatingActionButtonDefaults.elevation()
    }
    ExtendedFloatingActionButton(
        text = { Text(text) },
        // Sama ikona +. Gdy etykieta jest schowana, opis przejmuje ikona.
        icon = { Icon(Lucide.Plus, contentDescription = if (barHidden >= 0.5f) text else null, modifier = if (compact) Modifier.size(20.dp) else Modifier) },
        onClick = onClick,
        modifier = appliedModifier,
        expanded = expanded,
        elevation = elevation,
    )
}
