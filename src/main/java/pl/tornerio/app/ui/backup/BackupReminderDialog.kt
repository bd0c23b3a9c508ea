/*
 * Draws and controls a modal reminder that nudges the user to make a backup. BackupReminderHost
 * decides once per process, after a short delay, which BackupReminder case applies: it weighs the
 * backup status, the first-seen date, a stored snooze date and whether data exist. It then hands
 * the case and the day count to BackupReminderDialog, which wraps BackupReminderCard. The card's
 * buttons come back to the host's close(), which clears the state and writes a snooze date. A
 * debug value in BackupReminderDebug.force skips the decision and shows the dialog directly.
 */
package pl.tornerio.app.ui.backup

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.tornerio.app.data.Files
import pl.tornerio.app.data.OpLog
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.BackupReminder
import pl.tornerio.app.ui.icons.Lucide
import pl.tornerio.app.ui.settings.daysAgo

/**
 * Karta przypomnienia o kopii zapasowej. Przycisk główny (wypełniony) wywołuje [onBackupNow],
 * pomocniczy (obrys) [onAuto], tekstowy [onLater].
 */
@Composable
fun BackupReminderCard(
    kind: BackupReminder,
    days: Long?,
    onBackupNow: () -> Unit,
    onAuto: () -> Unit,
    onLater: () -> Unit,
) {
    val scheme = MaterialTheme.colorScheme
    // Treats the theme as dark when the background's summed RGB channels fall below 1.5 (average
    // under 0.5): black gives 0 and counts as dark, white gives 3.0 and does not.
    val dark = scheme.background.red + scheme.background.green + scheme.background.blue < 1.5f
    // Akcent (ikona osłony, przycisk główny) — w jasnym motywie czerwony pulsu, w
    // ciemnym główny akcent motywu.
    val accent = if (dark) scheme.primary else PulseRed
    // The amber text shade is picked per theme so it keeps contrast against the lightly tinted
    // amber box below.
    val amberText = if (dark) Color(0xFFF0C46E) else Color(0xFF8A5A12)

    // Padding is applied before widthIn, so the 24 dp is an outer margin and the card itself is
    // capped at 420 dp wide.
    Surface(
        shape = RoundedCornerShape(24.dp),
        color = scheme.surface,
        shadowElevation = 12.dp,
        modifier = Modifier
            .padding(24.dp)
            .widthIn(max = 420.dp),
    ) {
        // Vertical scrolling keeps all buttons reachable when the card is taller than a small or
        // landscape screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ShieldIllustration(modifier = Modifier.size(140.dp), accent = accent)
            Text(
                text = "Zadbaj o swoje dane",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // This when is used as an expression with no else branch, so it must cover every
            // BackupReminder case to compile; adding a case requires a message here.
            val message = when (kind) {
                BackupReminder.NoBackup ->
                    "Nie masz jeszcze żadnej kopii zapasowej swoich danych."
                BackupReminder.Old ->
                    "Minęło ponad 30 dni od wykonania ostatniej kopii zapasowej."
                BackupReminder.AutoBroken ->
                    "Automatyczny eksport jest włączony, ale od ponad 30 dni nie zapisał poprawnej kopii. Sprawdź jego ustawienia."
            }
            Text(
                text = message,
                style = MaterialTheme.typography.bodyLarge,
                color = scheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )

            // Amber info box ("Ostatnia kopia zapasowa ...").
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Amber.copy(alpha = if (dark) 0.16f else 0.12f),
                        RoundedCornerShape(16.dp),
                    )
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Icon(Lucide.Clock, contentDescription = null, tint = amberText, modifier = Modifier.size(18.dp))
                    Text("Ostatnia kopia zapasowa", color = amberText, style = MaterialTheme.typography.bodyMedium)
                }
                // A null days shows the literal "Nie wykonano"; otherwise daysAgo's text is
                // shown with its first character uppercased using Locale.ROOT.
                val ago = days?.let { daysAgo(it) }?.replaceFirstChar { it.uppercase(Locale.ROOT) } ?: "Nie wykonano"
                Text(ago, color = amberText, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            }

            Text(
                text = "Regularne kopie chronią Twoją historię zdrowia w przypadku utraty, awarii lub wymiany telefonu. Zapisuj je poza telefonem, np. na Dysku Google lub komputerze.",
                style = MaterialTheme.typography.bodyMedium,
                color = scheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )

            // Primary action
            Button(
                onClick = onBackupNow,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                shape = MaterialTheme.shapes.small,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
            ) {
                Icon(Lucide.Upload, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text("Zrób kopię teraz")
            }
            // Secondary action
            OutlinedButton(
                onClick = onAuto,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                shape = MaterialTheme.shapes.small,
            ) {
                Icon(Lucide.Shield, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text("Włącz automatyczny backup")
            }
            // "Later"
            TextButton(onClick = onLater) {
                Text("Później", color = scheme.primary)
            }
            Text(
                text = "Twoje zdrowie. Twoje dane.",
                style = MaterialTheme.typography.bodySmall,
                color = scheme.onSurfaceVariant,
            )
        }
    }
}

/** Dialog wrapping [BackupReminderCard]; dismissing it calls [onLater]. */
@Composable
fun BackupReminderDialog(
    reminder: BackupReminder,
    daysSince: Long?,
    onBackupNow: () -> Unit,
    onAuto: () -> Unit,
    onLater: () -> Unit,
) {
    // With default DialogProperties, a back press or a tap outside counts as a dismissal and runs
    // onLater, so the host applies the longer snooze.
    Dialog(onDismissRequest = onLater, properties = DialogProperties()) {
        BackupReminderCard(
            kind = reminder,
            days = daysSince,
            onBackupNow = onBackupNow,
            onAuto = onAuto,
            onLater = onLater,
        )
    }
}

/**
 * Decides whether to show the backup reminder. Once per process, and only while `canShow`,
 * it waits 1500 ms and then reads the backup status, the first-seen date and the snooze date.
 * A debug override ([BackupReminderDebug.force]) is shown directly.
 */
@Composable
fun BackupReminderHost(
    s: Settings,
    hasData: Boolean,
    canShow: Boolean,
    onBackupNow: () -> Unit,
    onAuto: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds the decided reminder case; null means nothing to show. Only the delayed check fills
    // it, and close() resets it.
    val reminder = remember { mutableStateOf<BackupReminder?>(null) }
    // Holds the day count for the info box. It is written on every successful check, even when a
    // snooze then suppresses the reminder.
    val reminderDays = remember { mutableStateOf<Long?>(null) }

    // The effect is keyed on canShow, so it re-runs when canShow changes. The checked flag is
    // set before the delay, so later runs return at once.
    LaunchedEffect(canShow) {
        // Evaluated at most once per process.
        if (!canShow || checked) return@LaunchedEffect
        checked = true
        delay(1500)
        // runCatching swallows any failure, for example an unparsable first-seen date. Both states
        // are then left null and no reminder appears.
        runCatching {
            val t = LocalDate.now()
            val status = OpLog.status(context, s)
            val firstSeen = LocalDate.parse(Files.firstSeen(context, t))
            val snoozeStr = Files.reminderSnooze(context)
            // A stored snooze that fails to parse becomes null and is treated as no snooze.
            val snooze = snoozeStr?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

            reminderDays.value = status.daysSince(t)
            // Active snooze: no reminder.
            reminder.value = if (snooze != null && t.isBefore(snooze)) {
                null
            } else {
                // Worked cases with no snooze. No backup, with data, first seen 5 days ago: null.
                // Same but first seen 8 days ago: NoBackup, or AutoBroken if auto export is on. A
                // last good backup 31 days old gives Old or AutoBroken. One exactly 30 days old
                // gives null. A null daysSince with a backup present becomes Long.MAX_VALUE and so
                // triggers the reminder.
                when {
                    status.lastGood == null -> {
                        // No backup at all: remind only with data present and 7 days after the first-seen date.
                        if (!hasData || t.isBefore(firstSeen.plusDays(7))) null
                        else if (status.autoOn) BackupReminder.AutoBroken else BackupReminder.NoBackup
                    }
                    (status.daysSince(t) ?: Long.MAX_VALUE) > 30 ->
                        if (status.autoOn) BackupReminder.AutoBroken else BackupReminder.Old
                    else -> null
                }
            }
        }
    }

    // Clears both the decided reminder and the debug override, so the dialog leaves on the next
    // recomposition. The snooze date is written asynchronously and only matters the next time the
    // check runs.
    fun close(snoozeDays: Long) {
        reminder.value = null; BackupReminderDebug.force = null
        // Not cancelled with the host, which leaves the screen as the data page opens.
        scope.launch(NonCancellable) { Files.setReminderSnooze(context, LocalDate.now().plusDays(snoozeDays).toString()) }
    }
    val dbg = BackupReminderDebug.force
    // A debug override wins and is not gated by canShow. Otherwise a decided reminder shows only
    // while canShow is true. If neither applies, the composable returns early and draws nothing.
    val reminderToShow = dbg ?: reminder.value?.takeIf { canShow } ?: return
    // A forced NoBackup always passes null days so the card shows its fallback text. Other cases
    // use the measured days, or 36 when a debug override is active and no count exists.
    val daysForDialog = when (dbg) {
        BackupReminder.NoBackup -> null   // „Nie wykonano" — view's own fallback
        else -> reminderDays.value ?: (if (dbg != null) 36L else null)
    }
    // Acting on the reminder snoozes it for 1 day and "Later" for 3. The snooze check shows the
    // reminder only when today is not before the stored date: a 3-day snooze set today suppresses
    // today and the next two days.
    BackupReminderDialog(
        reminder = reminderToShow,
        daysSince = daysForDialog,
        onBackupNow = { close(1); onBackupNow() },
        onAuto = { close(1); onAuto() },
        onLater = { close(3) },
    )
}

/** Set once the reminder check has run in this process. */
private var checked = false

/**
 * Accent for the shield and primary button in the light theme; the dark theme uses the scheme's
 * primary colour.
 */
private val PulseRed = Color(0xFFB12E48)

/**
 * Drawn only as a translucent fill behind the info box, at 12% alpha in the light theme and 16% in
 * the dark.
 */
private val Amber = Color(0xFFD69A2D)

@Composable
private fun ShieldIllustration(modifier: Modifier, accent: Color) {
    Canvas(modifier = modifier) {
        // The ring's radius is half the width and it is centred vertically, so it fits a square
        // canvas. The 4 dp stroke is centred on that radius.
        val cx = size.width / 2
        val cyBoss = size.height / 2
        val bossR = size.width / 2
        val stroke = 4.dp.toPx()
        drawCircle(color = accent, radius = bossR, center = Offset(cx, cyBoss), style = Stroke(width = stroke))
        // Shield
        val shield = shieldPath(cx, cyBoss, bossR * 0.5f)
        drawPath(path = shield, color = accent, style = Fill)
    }
}

/**
 * Builds a closed six-point outline. Its top point sits at cy − size and its bottom tip at cy +
 * size. The sides sit at ±0.8·size and run from −0.55·size down to +0.2·size. With size 35 that
 * gives sides at ±28, running from −19.25 to +7.
 */
private fun shieldPath(cx: Float, cy: Float, size: Float): Path {
    val path = Path()
    path.moveTo(cx, cy - size)
    path.lineTo(cx + size * 0.8f, cy - size * 0.55f)
    path.lineTo(cx + size * 0.8f, cy + size * 0.2f)
    path.lineTo(cx, cy + size)
    path.lineTo(cx - size * 0.8f, cy + size * 0.2f)
    path.lineTo(cx - size * 0.8f, cy - size * 0.55f)
    path.close()
    return path
}
