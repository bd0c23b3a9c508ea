/*
 * Builds the vision follow-up card from the interval in cfg and the EyeCheck state. eyeProgress
 * turns check and today into a progress line, or into null, which shows a hint instead. Buttons
 * add an exam and open the rhythm change by setting freq to true. When a next visit exists, a text
 * button opens it by id.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Event
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.domain.EyeCheck
import pl.tornerio.app.domain.eyeProgress
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.ProgressLine
import pl.tornerio.app.ui.common.SectionCard

@Composable
internal fun LazyItemScope.VisionFollowUpItem(
    cfg: VisionCfg,
    check: EyeCheck,
    today: LocalDate,
    onAddVisit: () -> Unit,
    freq: MutableState<Boolean>,
    onOpenEvent: (String) -> Unit,
) {
    SectionCard(
        "Kontrola wzroku",
        subtitle = "co ${cfg.months} mies. · zalecenie ustal z okulistą",
    ) {
        val progress = eyeProgress(check, today)
        if (progress != null) {
            // The right end prefers the scheduled visit: with check.next it is labelled Następna
            // and dated from it, otherwise Termin and dated from check.due. The left shows a dash
            // when no last exam exists.
            ProgressLine(
                progress = progress.frac,
                status = progress.status,
                chip = progress.text,
                leftLabel = "Ostatnia",
                leftValue = check.last?.let(::fd) ?: "–",
                rightLabel = if (check.next != null) "Następna" else "Termin",
                rightValue = check.next?.date?.let(::fd) ?: check.due?.let(::fd),
            )
        } else {
            Muted("Po pierwszym badaniu pokażę, kiedy wypada kolejna kontrola.")
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A missing next visit yields true, so the add button shows; with a next visit, it
            // shows only when that visit's planned flag is true.
            if (check.next?.planned ?: true) {
                Button(onAddVisit, shape = MaterialTheme.shapes.small) {
                    Icon(Icons.Default.Add, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text("Dodaj badanie")
                }
            }
            // Remembered without keys, so the lambda keeps the freq instance from the first
            // composition even if a different state is passed later.
            OutlinedButton(remember { { freq.value = true } }, shape = MaterialTheme.shapes.small) {
                Icon(Icons.Default.Event, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Zmiana rytmu")
            }
        }
        val next = check.next
        if (next != null) {
            // Keyed on onOpenEvent and next, so the click opens the id of the current next visit
            // rather than a stale one.
            TextButton(remember(onOpenEvent, next) { { onOpenEvent(next.id) } }) {
                Text("Otwórz wizytę ${fd(next.date)}")
            }
        }
    }
}
