/*
 * Interim: the calendar's EventRow(e, isPast, onClick) has not landed yet, so the dental visits
 * list shows each visit as a plain button with its date and title. When the calendar issue lands,
 * this file goes and DentalEventItem imports pl.tornerio.app.ui.calendar.EventRow again.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.domain.fd

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun EventRow(e: EventEntity, isPast: Boolean, onClick: () -> Unit) =
    TextButton(onClick = onClick) { Text("${fd(e.date)} · ${e.title}") }
