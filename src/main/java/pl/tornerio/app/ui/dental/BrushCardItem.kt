/*
 * Renders the electric toothbrush head card. It shows replacement progress, offers buttons to
 * record a replacement or open dialogs, and lists the latest log entries. Every config change goes
 * through onUpdate as a transform from the current DentalCfg to a new one. Dialogs are only
 * requested by setting the shared MutableState flags to true; showing them is left to the caller.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.Brush
import pl.tornerio.app.data.model.BrushLog
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.domain.brushProgress
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.ProgressLine
import pl.tornerio.app.ui.common.SectionCard

@Composable
internal fun BrushCardItem(
    cfg: DentalCfg,
    today: LocalDate,
    onUpdate: ((DentalCfg) -> DentalCfg) -> Unit,
    brushCfgState: MutableState<Boolean>,
    brushAddState: MutableState<Boolean>,
) {
    // A null result skips the progress line. Otherwise first holds the bar's fraction, status and
    // text, and second and third are the last and next dates passed to fd.
    val brushProgress = brushProgress(cfg.brush, today)
    SectionCard(
        title = "Końcówka szczoteczki",
        subtitle = cfg.brush?.let { "wymiana co ${it.days} dni" } ?: "Śledź wymianę końcówki szczoteczki elektrycznej",
    ) {
        brushProgress?.let { progress ->
            ProgressLine(
                progress.first.frac,
                progress.first.status,
                progress.first.text,
                "Ostatnia wymiana",
                fd(progress.second),
                "Kolejna",
                fd(progress.third),
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Button(
                onClick = {
                    onUpdate { current ->
                        val brush = current.brush ?: Brush()
                        // A missing brush becomes a default Brush(), so the first tap both creates
                        // the config and logs the change. The new entry reuses the note of the
                        // entry with the greatest date string. It is appended without any same-day
                        // check, so two taps add two entries for today.
                        current.copy(
                            brush = brush.copy(
                                log = (brush.log + BrushLog(
                                    date = today.toString(),
                                    note = brush.log.maxByOrNull { it.date }?.note.orEmpty(),
                                )),
                            ),
                        )
                    }
                },
            ) { Text("Wymieniłem") }
            // Only opens the settings dialog; nothing is saved here.
            OutlinedButton(onClick = { brushCfgState.value = true }) { Text("Ustaw") }
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(onClick = { brushAddState.value = true }) { Text("+ dopisz wymianę") }
        }
        // Dates are sorted as strings, newest first, and only five are shown. A note is shown
        // after " · " only when it is not blank.
        cfg.brush?.log
            ?.sortedWith(DescendingBrushLogDateComparator())
            ?.take(5)
            ?.forEach { log ->
                Muted(fd(log.date) + log.note.orEmpty().takeIf { it.isNotBlank() }?.let { " · $it" }.orEmpty())
            }
    }
}
