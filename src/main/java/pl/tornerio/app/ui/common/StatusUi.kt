/*
 * Maps each Status value to a colour, a container colour and an icon, then draws them as a
 * pill-shaped chip or a small dot. statusColor picks from the fixed light or dark palette
 * according to its flag. statusContainer and statusFg read the palette from LocalStatusColors, so
 * they can only be called during composition. StatusChip tints its icon and its text with the same
 * foreground colour and places both on the container colour.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import pl.tornerio.app.domain.Status
import pl.tornerio.app.ui.icons.Lucide
import pl.tornerio.app.ui.theme.DarkStatus
import pl.tornerio.app.ui.theme.LightStatus
import pl.tornerio.app.ui.theme.LocalStatusColors

/** Status colour taken from the light or dark palette. */
fun statusColor(s: Status, dark: Boolean = false): Color {
    // With dark left at its default of false, the light palette is used whatever the current theme
    // is.
    val c = if (dark) DarkStatus else LightStatus
    return when (s) {
        Status.Good -> c.success
        Status.Warn -> c.warning
        Status.Bad -> c.error
        Status.None -> c.neutral
    }
}

@Composable fun statusContainer(s: Status): Color {
    val c = LocalStatusColors.current
    // There is no else branch, so a new Status value stops this when from compiling until it is
    // given a mapping.
    return when (s) {
        Status.Good -> c.successContainer
        Status.Warn -> c.warningContainer
        Status.Bad -> c.errorContainer
        Status.None -> c.neutralContainer
    }
}

/**
 * The branches match statusColor, but the palette comes from the ambient local instead of a dark
 * flag.
 */
@Composable fun statusFg(s: Status): Color {
    val c = LocalStatusColors.current
    return when (s) {
        Status.Good -> c.success
        Status.Warn -> c.warning
        Status.Bad -> c.error
        Status.None -> c.neutral
    }
}

fun statusIcon(s: Status): ImageVector = when (s) {
    Status.Good -> Lucide.circleCheck
    Status.Warn -> Lucide.triangleAlert
    Status.Bad -> Lucide.circleAlert
    Status.None -> Lucide.circleMinus
}

@Composable
fun StatusChip(status: Status, label: String, modifier: Modifier = Modifier) {
    val fg = statusFg(status)
    // RoundedCornerShape(50) is a percentage, so the ends round fully into a pill at any width.
    Row(
        modifier
            .background(statusContainer(status), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The null content description keeps the icon out of accessibility output, and the label
        // text carries the meaning.
        Icon(statusIcon(status), null, Modifier.size(14.dp), tint = fg)
        Text(label, color = fg, style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
fun StatusDot(status: Status, modifier: Modifier = Modifier) {
    // The 8.dp size clipped to CircleShape draws a filled circle in the status foreground colour.
    Box(modifier.size(8.dp).background(statusFg(status), CircleShape))
}

/** True when the colour's weighted RGB luminance is below one half. */
fun Color.luminanceIsDark() = (red * 0.299f + green * 0.587f + blue * 0.114f) < 0.5f
