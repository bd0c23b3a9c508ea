/*
 * Builds the Compose UI for backup settings: a history card that filters, pages and opens local
 * backup log entries, and a summary card that judges how fresh the last good backup is and reports
 * the state of automatic export. The history flows from `BackupHistoryCard` through its filter and
 * a `take(visible)` window into one `OpRow` per entry. Tapping a row stores the entry as `detail`,
 * which makes `OpDetailDialog` appear. Rows, the dialog and the summary share the status-string
 * mappings (`opColor`, `opStatusIcon`, `opStatusLabel`) and the formatters `dateTime`, `sizeText`
 * and `HM`, so one status always looks the same everywhere. All UI state is local to the
 * composition, and clearing the history is passed to the caller through `onClear`.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import pl.tornerio.app.data.db.BackupLogEntity
import pl.tornerio.app.domain.BackupStatus
import pl.tornerio.app.domain.Status
import pl.tornerio.app.ui.common.HealthCard
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.luminanceIsDark
import pl.tornerio.app.ui.common.statusColor
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.plural
import pl.tornerio.app.ui.icons.Lucide

/** Sekcja „Historia operacji” (lokalny log). */
@Composable
fun BackupHistoryCard(
    entries: List<BackupLogEntity>,
    onClear: () -> Unit,
    initialFilter: String = "all",
    initialDetail: BackupLogEntity? = null,
) {
    val cs = MaterialTheme.colorScheme
    // Kept with rememberSaveable, so the chosen filter survives activity recreation. The paging
    // count, the open dialog and the clear prompt use plain remember and are reset when the
    // activity is recreated.
    var filter by rememberSaveable { mutableStateOf(initialFilter) } // all | export | import
    // Caps how many filtered rows are composed. It starts at 20 and grows by 50 per "show older"
    // tap.
    var visible by remember { mutableIntStateOf(20) }
    // A non-null value shows `OpDetailDialog`. `initialDetail` lets the caller open the card with
    // a dialog already showing.
    var detail by remember { mutableStateOf<BackupLogEntity?>(initialDetail) }
    var confirmClear by remember { mutableStateOf(false) }

    // Recomputed only when the entry list or the filter changes, not on every recomposition.
    val filtered = remember(entries, filter) {
        entries.filter {
            // "all" keeps everything. Otherwise an entry passes when "is the filter import" equals
            // "is the op import", so "export" keeps every op that is not "import". For example,
            // filter "export" with op "export_auto" gives false == false, and the entry is kept.
            filter == "all" || (filter == "import") == (it.op == "import")
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Lucide.History, null, Modifier.size(20.dp), cs.onSurfaceVariant)
            Text(
                "Historia operacji",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
            )
            // Shown whenever there is any history, even if the current filter matches nothing. It
            // only raises the confirmation prompt and does not clear anything by itself.
            if (entries.isNotEmpty()) {
                TextButton(onClick = { confirmClear = true }) {
                    Text("Wyczyść", color = MaterialTheme.colorScheme.error)
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            for ((value, label) in listOf("all" to "Wszystkie", "export" to "Eksport", "import" to "Import")) {
                // Picking a chip also resets `visible` to 20, so a new filter starts from its
                // first page instead of keeping the earlier expansion.
                FilterChip(
                    selected = filter == value,
                    onClick = {
                        filter = value
                        visible = 20
                    },
                    label = { Text(label) },
                )
            }
        }

        // Two empty messages are used: one for no history at all, and one for history that exists
        // but matches no entry of the chosen kind.
        if (filtered.isEmpty()) {
            HealthCard {
                Text(
                    if (entries.isEmpty()) {
                        "Na razie żadnych operacji na kopiach — wykonaj pierwszy eksport. Pamiętaj o przechowywaniu pliku poza telefonem."
                    } else {
                        "Brak operacji tego rodzaju."
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    color = cs.onSurfaceVariant,
                    modifier = Modifier.padding(16.dp),
                )
            }
        } else {
            HealthCard {
                Column {
                    // Shows the first `visible` entries in the order the caller supplied them, so
                    // the caller decides which entries count as newest.
                    val shown = filtered.take(visible)
                    shown.forEachIndexed { i, e ->
                        OpRow(e) { detail = e }
                        // Dividers go only between rows, never after the last one.
                        if (i < shown.size - 1) {
                            HorizontalDivider(
                                color = cs.outlineVariant.copy(alpha = 0.6f),
                            )
                        }
                    }
                }
            }
        }

        // The label counts the remaining hidden rows. With 75 filtered and 20 visible it reads
        // "(55)". After one tap, 70 are visible and it reads "(5)". After another, `visible`
        // becomes 120 and the button disappears.
        if (filtered.size > visible) {
            TextButton(
                onClick = { visible += 50 },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Pokaż starsze (${filtered.size - visible})") }
        }

        Muted("Historia jest zapisana tylko w tym telefonie (do 500 operacji). Nie zawiera danych medycznych ani haseł.")
    }

    // Drawn outside the Column so the dialog overlays the card. Dismissing it sets `detail` back
    // to null.
    detail?.let { OpDetailDialog(it) { detail = null } }

    // `onClear` runs only from the confirm button, after the prompt flag is reset. Dismissing or
    // cancelling leaves the history untouched.
    if (confirmClear) {
        AlertDialog(
            onDismissRequest = { confirmClear = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmClear = false
                    onClear()
                }) { Text("Wyczyść", color = cs.error) }
            },
            dismissButton = {
                TextButton(onClick = { confirmClear = false }) { Text("Anuluj") }
            },
            title = { Text("Wyczyścić historię?") },
            text = { Text("Tej operacji nie można cofnąć. Wyczyścić kopie w historii?") },
        )
    }
}

/** Podsumowanie stanu kopii zapasowych i automatycznego eksportu. */
@Composable
fun BackupSummaryCard(st: BackupStatus, today: LocalDate) {
    val cs = MaterialTheme.colorScheme
    // Whether the background is dark selects the palette `statusColor` uses for the good and
    // warning shades.
    val dark = cs.background.luminanceIsDark()
    val days = st.daysSince(today)
    // The first match wins. With no `lastGood` the card shows error. A `daysSince` of at most 30
    // is current. Anything else is "older than 30 days", including a null `daysSince`. So 30 days
    // shows as current and 31 shows the warning.
    val (color, icon, title) = when {
        st.lastGood == null -> Triple(cs.error, Lucide.ShieldAlert, "Brak kopii zapasowej")
        st.daysSince(today)?.let { it <= 30 } == true ->
            Triple(statusColor(Status.Good, dark), Lucide.ShieldCheck, "Kopia jest aktualna")
        else -> Triple(statusColor(Status.Warn, dark), Lucide.ShieldAlert, "Kopia starsza niż 30 dni")
    }

    HealthCard {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The tile behind the icon is the chosen color at 12% alpha, and the icon itself
                // uses the full color.
                Box(
                    Modifier
                        .size(56.dp)
                        .background(color.copy(alpha = 0.12f), RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(icon, null, Modifier.size(28.dp), color)
                }
                Column(Modifier.weight(1f)) {
                    Text(
                        title,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = color,
                    )
                    // Zero days shows "today" with HH:mm. Otherwise it shows the `fd`-formatted
                    // date plus `daysAgo`. The `days!!` depends on `daysSince` being non-null
                    // whenever `lastGood` is set, and it throws otherwise.
                    val lastText = st.lastGood?.let { last ->
                        "Ostatnia kopia: " + if (days == 0L) {
                            "dzisiaj, ${last.format(HM)}"
                        } else {
                            "${fd(last.toLocalDate().toString())} (${daysAgo(days!!)})"
                        }
                    } ?: "Nie wykonano jeszcze pełnej kopii."
                    Text(
                        lastText,
                        style = MaterialTheme.typography.bodyMedium,
                        color = cs.onSurfaceVariant,
                    )
                }
            }
            HorizontalDivider(color = cs.outlineVariant.copy(alpha = 0.6f))
            // Copying into local vals lets Kotlin smart-cast `autoFailedOn` to non-null inside the
            // when branches.
            val autoFailedOn = st.autoFailedOn
            val autoOn = st.autoOn
            // Precedence is disabled first, then a recorded failure date, then enabled. The color
            // argument follows the same order, so the text and its color always agree.
            InfoRow(
                "Automatyczny eksport",
                when {
                    !autoOn -> "Wyłączony"
                    autoFailedOn != null -> "Błąd ${fd(autoFailedOn.toString())}"
                    else -> "Włączony"
                },
                when {
                    !autoOn -> cs.onSurfaceVariant
                    autoFailedOn != null -> cs.error
                    else -> statusColor(Status.Good, dark)
                },
            )
            // Frequency and the next due date appear only while automatic export is on.
            if (autoOn) {
                InfoRow("Częstotliwość", "Co miesiąc")
                // Kolejny termin: 30 dni po ostatnim automatycznym eksporcie, najwcześniej dzisiaj.
                val next = if (!autoOn) {
                    null
                } else {
                    // The next date is 30 days after `lastAuto` if that is strictly after today,
                    // otherwise today. A `lastAuto` 10 days ago gives 20 days from now. One 40
                    // days ago, or no `lastAuto` at all, gives today.
                    st.lastAuto?.plusDays(30)?.takeIf { it.isAfter(today) } ?: today
                }
                if (next != null) {
                    // An overdue or due-today export shows as "dzisiaj" rather than a date.
                    InfoRow("Następna kopia", if (next == today) "dzisiaj" else fd(next.toString()))
                }
            }
            Muted("Trzymaj kopię poza telefonem (Dysk Google, komputer). Kopia zapisana tylko w telefonie nie chroni przed jego utratą.")
        }
    }
}

/** Wiersz „etykieta — wartość”. */
@Composable
fun InfoRow(label: String, value: String, color: Color = MaterialTheme.colorScheme.onSurface) {
    // The label takes all the spare width through weight, which pushes the value to the right
    // edge.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            value,
            color = color,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** Wiersz historii jednej operacji. */
@Composable
fun OpRow(e: BackupLogEntity, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // One color, derived from the status, tints the icon tile, the icon, the error text and the
    // status label.
    val statColor = opColor(e.status)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = "Szczegóły", onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            Modifier
                .size(40.dp)
                .background(statColor.copy(alpha = 0.12f), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // Only "import" gets the upload icon. Every other op, auto or manual export alike,
            // gets download.
            Icon(
                if (e.op == "import") Lucide.Upload else Lucide.Download,
                null,
                Modifier.size(20.dp),
                statColor,
            )
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Any op other than "import" or "export_auto" is labelled as a manual export. The
            // detail dialog title repeats this mapping.
            Text(
                when (e.op) {
                    "import" -> "Import"
                    "export_auto" -> "Eksport automatyczny"
                    else -> "Eksport ręczny"
                },
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium,
            )
            Text(
                dateTime(e.at),
                style = MaterialTheme.typography.bodyMedium,
                color = cs.onSurfaceVariant,
            )
            // Null parts are dropped before joining with " · ", so missing fields leave no empty
            // separators. For example, with no format and 2048 bytes, the line reads "what · 2 KB
            // · …".
            val meta = listOfNotNull(
                e.what,
                e.format,
                e.sizeBytes?.let { sizeText(it) },
                e.processed?.let { "$it ${plural(it, "rekord", "rekordy", "rekordów")}" },
            ).joinToString(" · ")
            Text(
                meta,
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The error reason appears only when present, in the status color, and is clipped to
            // two lines like the meta line.
            e.error?.let {
                Text(
                    it,
                    style = MaterialTheme.typography.bodySmall,
                    color = statColor,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Text(
                opStatusLabel(e.status),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
                color = statColor,
            )
        }
        // The trailing icon carries the status label as its content description. The leading op
        // icon passes null, so screen readers announce the status once.
        Icon(opStatusIcon(e.status), opStatusLabel(e.status), Modifier.size(20.dp), statColor)
    }
}

/** Okno ze szczegółami operacji. */
@Composable
fun OpDetailDialog(e: BackupLogEntity, onDismiss: () -> Unit) {
    // Uses the same status mapping as `OpRow`, so the dialog matches the row that opened it.
    val statColor = opColor(e.status)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Zamknij") } },
        icon = { Icon(opStatusIcon(e.status), null, tint = statColor) },
        title = {
            Text(
                when (e.op) {
                    "import" -> "Import"
                    "export_auto" -> "Eksport automatyczny"
                    else -> "Eksport ręczny"
                },
            )
        },
        text = {
            val muted = MaterialTheme.colorScheme.onSurfaceVariant
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(opStatusIcon(e.status), null, Modifier.size(20.dp), statColor)
                    Text(
                        opStatusLabel(e.status),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = statColor,
                    )
                }
                Text(
                    "Kiedy: ${dateTime(e.at)}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = muted,
                )
                Text(
                    "Co: ${e.what}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = muted,
                )
                // Optional fields get a line only when non-null. The time, subject and status
                // lines are always shown.
                e.format?.let {
                    Text("Format: $it", style = MaterialTheme.typography.bodyMedium, color = muted)
                }
                e.sizeBytes?.let {
                    Text("Rozmiar: ${sizeText(it)}", style = MaterialTheme.typography.bodyMedium, color = muted)
                }
                e.processed?.let {
                    Text(
                        "Rekordy: $it",
                        style = MaterialTheme.typography.bodyMedium,
                        color = muted,
                    )
                }
                opStatusLabel(e.status).let {
                    Text("Status: $it", style = MaterialTheme.typography.bodyMedium, color = muted)
                }
                e.error?.let {
                    Text("Powód: $it", style = MaterialTheme.typography.bodyMedium, color = statColor)
                }
            }
        },
    )
}

/**
 * A Composable because it reads MaterialTheme. Any status other than "ok", "partial" or "error"
 * falls back to the muted onSurfaceVariant color.
 */
@Composable
fun opColor(status: String): Color {
    val dark = MaterialTheme.colorScheme.background.luminanceIsDark()
    return when (status) {
        "ok" -> statusColor(Status.Good, dark)
        "partial" -> statusColor(Status.Warn, dark)
        "error" -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
}

/**
 * "partial" and "error" share the alert icon and are told apart only by color and label. Every
 * unlisted status is shown as cancelled.
 */
fun opStatusIcon(status: String) = when (status) {
    "ok" -> Lucide.CircleCheck
    "partial", "error" -> Lucide.CircleAlert
    else -> Lucide.Ban
}

/**
 * Uses the same fallback as the icon: any status string not listed here reads as cancelled.
 */
fun opStatusLabel(status: String) = when (status) {
    "ok" -> "Zakończono pomyślnie"
    "partial" -> "Częściowy sukces"
    "error" -> "Niepowodzenie"
    else -> "Anulowano"
}

/** Data i godzina operacji („data · HH:mm”); gdy tekstu nie da się odczytać, zwraca go bez zmian. */
fun dateTime(at: String): String = try {
    // `LocalDateTime.parse` expects ISO-8601 local date-time text. Any failure returns the raw
    // string, so an unparsable timestamp is still displayed instead of crashing the list.
    val dt = LocalDateTime.parse(at)
    "${fd(dt.toLocalDate().toString())} · ${dt.format(HM)}"
} catch (t: Throwable) {
    at
}

/**
 * A 24-hour hour:minute pattern shared by the summary card and `dateTime`.
 */
val HM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

/** Rozmiar przyjazny do czytania (konwencja „1,4 MB”). */
fun sizeText(bytes: Long): String {
    // Below 1024 bytes, the exact byte count is shown.
    if (bytes < 1024) return "$bytes B"
    // Adding 512 before integer division rounds to the nearest KB. For example, 1535 bytes gives
    // 2047/1024 = 1 KB, while 1536 bytes gives 2048/1024 = 2 KB.
    if (bytes < 1024 * 1024) return "${(bytes + 512) / 1024} KB"
    // Shows one decimal, with any dot swapped for a comma. For example, 1572864 bytes is 1.5 MiB
    // and prints as "1,5 MB".
    return "%.1f MB".format(bytes / (1024.0 * 1024.0)).replace('.', ',')
}

/** „dzień temu”, „3 dni temu”. */
internal fun daysAgo(days: Long): String = if (days == 1L) "dzień temu" else "$days dni temu"
