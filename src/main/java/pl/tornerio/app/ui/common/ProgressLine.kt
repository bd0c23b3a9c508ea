/*
 * Renders a labelled horizontal progress bar: a header with an optional title and a status chip,
 * an 8dp rounded track filled to the clamped progress in a status colour with an optional thin
 * marker, and a footer with left and optional right label/value pairs.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.tornerio.app.domain.Status
import pl.tornerio.app.ui.theme.LocalStatusColors

@Composable
fun ProgressLine(
    progress: Float,
    status: Status,
    chip: String,
    leftLabel: String,
    leftValue: String,
    rightLabel: String? = null,
    rightValue: String? = null,
    title: String? = null,
    markerFraction: Float? = null,
) {
    // Status.None takes the theme's info colour; every other status takes its colour from
    // statusFg.
    val fg = if (status == Status.None) LocalStatusColors.current.info else statusFg(status)
    Column(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Without a title, an empty weighted Box still takes up the spare width, so the chip
            // stays at the right end.
            if (title != null) Text(title, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
            else Box(Modifier.weight(1f))
            StatusChip(status, chip)
        }
        Box(Modifier.fillMaxWidth().padding(top = 8.dp).height(8.dp).clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)) {
            // Progress is clamped first, so 1.3 fills the whole track and -0.2 fills none of it.
            Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).fillMaxHeight().background(fg))
            // A null marker draws nothing, and so does one below 0.01 or above 0.99. A value like
            // 0.5 places a 2dp surface-coloured line at the track's midpoint, drawn over the fill.
            if (markerFraction != null && markerFraction in 0.01f..0.99f) {
                // Thin marker line drawn at the right edge of the marker fraction
                Box(Modifier.fillMaxWidth(markerFraction).fillMaxHeight()) {
                    Box(Modifier.align(Alignment.CenterEnd).width(2.dp).fillMaxHeight().background(MaterialTheme.colorScheme.surface))
                }
            }
        }
        // SpaceBetween keeps the left pair at the start edge and the right pair at the end edge.
        Row(Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Column { Muted(leftLabel); Text(leftValue, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium) }
            // The right pair appears only when rightLabel is non-null. A null rightValue shows as
            // empty text, and a rightValue without a label is never shown.
            if (rightLabel != null) Column(horizontalAlignment = Alignment.End) { Muted(rightLabel); Text(rightValue ?: "", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium) }
        }
    }
}
