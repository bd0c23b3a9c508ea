/*
 * Builds the vision tab: the latest prescription, check-up events, charts of spherical equivalent
 * and eye pressure, and a history of exams. VisionScreen derives everything from the VisionCfg and
 * event list it receives, and changes nothing directly. Edits go out through callbacks: onUpdate
 * receives a transform to apply to the config, and the onOpen* callbacks take exam or event ids.
 * The local `dialog` flag connects the events header to the check-up frequency dialog, and
 * eyeColors gives the charts and legend the same right/left colour pair.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import java.time.LocalDate

import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.EyeRx
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.domain.CORRECTIONS
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.Status
import pl.tornerio.app.domain.defects
import pl.tornerio.app.domain.eyeCheck
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.iopStatus
import pl.tornerio.app.domain.latestRx
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.rxText
import pl.tornerio.app.domain.sphEq
import pl.tornerio.app.ui.common.AddFab
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.HealthCard
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.RowLine
import pl.tornerio.app.ui.common.StatusChip
import pl.tornerio.app.ui.common.luminanceIsDark

/**
 * The right eye always gets the theme's primary colour. The left eye gets a light shade on a dark
 * background and a dark shade otherwise, so it stays visible in both themes.
 */
@Composable
internal fun eyeColors(): Pair<Color, Color> = MaterialTheme.colorScheme.primary to
    if (MaterialTheme.colorScheme.background.luminanceIsDark()) Color(0xFFCDD6E8) else Color(0xFF25324D)

@Composable
fun VisionScreen(
    cfg: VisionCfg, events: List<EventEntity>,
    onUpdate: (transform: (VisionCfg) -> VisionCfg) -> Unit,
    onOpenExam: (id: String) -> Unit, onAddVisit: () -> Unit, onOpenEvent: (id: String) -> Unit,
    date: LocalDate = LocalDate.now(),
    onAiImport: () -> Unit = {},
) {
    // `date` defaults to today but can be passed in, so the check-up due state is computed against
    // a chosen day.
    val check = eyeCheck(cfg, events, date)
    val exam = latestRx(cfg)
    // Newest first for the history list. The charts below re-sort the same exams oldest first so
    // points run left to right in time.
    val exams = cfg.exams.sortedByDescending { it.date }
    val freq = remember { mutableStateOf(false) }
    var dialog by freq
    val (cR, cL) = eyeColors()
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { VisionCurrentRxItem(exam) }
            // freq only opens the frequency dialog. Saving happens later through onUpdate.
            item { VisionFollowUpItem(cfg, check, date, onAddVisit, freq, onOpenEvent) }
            // Wykresy tylko gdy są dane.
            val asc = exams.sortedWith(ExamDateComparator())
            // sphEq may yield null for an eye, and mapNotNull then drops that exam from that eye's
            // series. As a result, the right and left series can differ in length and dates.
            val sphR = asc.mapNotNull { e -> sphEq(e.r)?.let { Point(e.date, it) } }
            val sphL = asc.mapNotNull { e -> sphEq(e.l)?.let { Point(e.date, it) } }
            // The chart is added when either eye has at least one point. For example, 0 right
            // points and 2 left points gives a sum of 2, so it is shown.
            if (sphR.size + sphL.size > 0) item { SphChart(cR, cL, sphR, sphL) }
            // Pressure points come straight from the stored iop value, so exams without a reading
            // are skipped per eye.
            val iopR = asc.mapNotNull { e -> e.r.iop?.let { Point(e.date, it) } }
            val iopL = asc.mapNotNull { e -> e.l.iop?.let { Point(e.date, it) } }
            if (iopR.size + iopL.size > 0) item { IopChart(cR, cL, iopR, iopL) }
            item { AiImportCard(onAiImport) }
            item {
                Text(
                    "Poprzednie badania",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // The placeholder appears only when there are no exams at all, and then items below
            // adds nothing.
            if (exams.isEmpty()) {
                item {
                    Muted(
                        "Brak badań — tap + „Dodaj badanie”, żeby dodać pierwsze.",
                        Modifier.padding(vertical = 4.dp),
                    )
                }
            }
            // Ids are used as lazy-list keys, so they must be unique across cfg.exams or
            // LazyColumn fails.
            items(exams, key = { it.id }) { e -> ExamRow(e, OpenExamAction(onOpenExam, e)) }
            item { Muted("Okulista mówi jak i kiedy — zapisz to, co usłyszysz.") }
        }
        // "new" is the id passed to onOpenExam to request a blank exam instead of an existing one.
        AddFab("Dodaj badanie", { onOpenExam("new") }, Modifier.align(Alignment.BottomEnd).padding(16.dp))
    }
    if (dialog) {
        // This state lives only while the dialog is in composition. Every reopening therefore
        // starts again from the saved cfg.months, and cancelled choices are discarded.
        var m by remember { mutableStateOf(cfg.months) }
        AlertDialog(
            onDismissRequest = { dialog = false },
            confirmButton = {
                TextButton({ onUpdate { c -> c.copy(months = m) }; dialog = false }) { Text("Zapisz") }
            },
            dismissButton = { TextButton({ dialog = false }) { Text("Anuluj") } },
            title = { Text("Częstość kontroli") },
            text = {
                ChoiceChips(
                    listOf(6 to "6 mies.", 12 to "12 mies.", 24 to "24 mies.", 36 to "36 mies."),
                    m,
                ) { m = it }
            },
        )
    }
}

// Prawe oko = pierwszy kolor, lewe = drugi.
@Composable
internal fun Legend(cR: Color, cL: Color) = Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
    // The order matches eyeColors: the first colour is the right eye and the second is the left.
    listOf("Prawe (OP)" to cR, "Lewe (OL)" to cL).forEach { (lab, c) ->
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Box(Modifier.size(10.dp).background(c, CircleShape))
            Text(
                lab,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Composable
fun CurrentRx(e: VisionExam) {
    EyeLine("Prawe (OP)", e.r)
    RowLine()
    EyeLine("Lewe (OL)", e.l)
    // Defect names are joined and only the first letter is capitalised. For example, ["a", "b"]
    // becomes "A, b".
    val def = defects(e)
    if (def.isNotEmpty()) Text(
        def.joinToString(", ").replaceFirstChar { it.uppercase() },
        fontWeight = FontWeight.Medium,
    )
    // A correction key missing from CORRECTIONS and a null pd both drop out, so the line may hold
    // zero, one or two parts.
    val line = listOfNotNull(CORRECTIONS[e.correction], e.pd?.let { "rozstaw źrenic ${nf(it)} mm" })
    if (line.isNotEmpty()) Muted(line.joinToString(" · "))
}

@Composable
private fun EyeLine(label: String, rx: EyeRx) = Column(
    Modifier.fillMaxWidth().padding(vertical = 4.dp),
    verticalArrangement = Arrangement.spacedBy(2.dp),
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weighted label takes the free width, which pushes the prescription text to the right
        // edge.
        Text(label, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(rxText(rx), style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold)
    }
    // Ostrość i ciśnienie pod wartościami korekcji.
    val vis = listOfNotNull(rx.va.ifBlank { null }?.let { "ostrość $it" }, rx.iop?.let { "ciśnienie ${nf(it)} mmHg" })
    if (vis.isNotEmpty()) {
        // Pressure status shown inline next to the readings when it isn't good.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Muted(vis.joinToString(" · "), Modifier.weight(1f))
            // The chip appears only for a pressure that is present and not Good. Bad is labelled
            // high, and any other non-Good status is labelled low.
            rx.iop?.let { v -> iopStatus(v).let { st -> if (st != Status.Good) StatusChip(st, if (st == Status.Bad) "Wysokie" else "Niskie") } }
        }
    }
}

@Composable
private fun ExamRow(e: VisionExam, onClick: () -> Unit) {
    HealthCard(Modifier.fillMaxWidth()) {
        Column(
            Modifier.clickable(onClick = onClick).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weighted date fills the row so that the place, when it is not blank, sits at
                // the right.
                Text(fd(e.date), Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                if (e.place.isNotBlank()) Muted(e.place)
            }
            Text("OP ${rxText(e.r)}", style = MaterialTheme.typography.bodyMedium)
            Text("OL ${rxText(e.l)}", style = MaterialTheme.typography.bodyMedium)
            val def = defects(e)
            if (def.isNotEmpty() || e.note.isNotBlank()) {
                // Blank parts are dropped before joining. For example, no defects and the note "x"
                // give just "x", with no leading separator.
                val tail = listOfNotNull(def.joinToString(", ").ifBlank { null }, e.note.ifBlank { null })
                    .joinToString(" · ")
                Muted(tail)
            }
        }
    }
}
