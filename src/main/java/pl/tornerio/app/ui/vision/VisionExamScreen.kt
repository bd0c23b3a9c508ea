/*
 * Renders a form for creating or editing an eye exam record and returns the result through
 * callbacks. Date, place, PD, correction and note are held as saveable strings, and each eye's
 * prescription is held in an EyeForm. Numeric entries are picked with NumWheel, which opens a
 * wheel over one of the precomputed value lists below and writes the chosen value back as text.
 * The header action is enabled only when both EyeForms report ok and PD is blank or in range; it
 * then builds a VisionExam and passes it to onSave. Deleting goes through a confirmation dialog
 * and is offered only for an existing exam.
 */
package pl.tornerio.app.ui.vision

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.time.LocalDate
import kotlin.sequences.generateSequence
import pl.tornerio.app.data.model.EyeRx
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.domain.newId
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.parseNum
import pl.tornerio.app.ui.common.DateField
import pl.tornerio.app.ui.common.FormColumn
import pl.tornerio.app.ui.common.HeaderBar
import pl.tornerio.app.ui.common.LabeledField
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.common.Spacing
import pl.tornerio.app.ui.common.WheelColumn
import pl.tornerio.app.ui.common.WheelDialog
import pl.tornerio.app.ui.common.WheelField

/**
 * steps yields ascending values, so reversing puts +20.00 first and -20.00 last: 161 entries at
 * 0.25 D spacing. CYL below likewise gives 65 entries from +8.00 down.
 */
val SPH_VALUES = steps(-20.0, 20.0, 0.25).reversed()
val CYL_VALUES = steps(-8.0, 8.0, 0.25).reversed()
/**
 * ADD values are ascending: 16 entries from 0.25 to 4.00.
 */
val ADD_VALUES = steps(0.25, 4.0, 0.25)
val AXIS_VALUES = steps(0.0, 180.0, 1.0)
val IOP_VALUES = steps(5.0, 45.0, 1.0)
/**
 * 45.0 to 80.0 in 0.5 steps gives 71 entries.
 */
val PD_VALUES = steps(45.0, 80.0, 0.5)

/**
 * Each wheel writes through a setter on the EyeForm, so edits land directly in the object that
 * VisionExamScreen later reads. The wheels start at 0.0, except ADD at 1.0 and IOP at 15.0, when
 * the field has no parseable value.
 */
@Composable
fun EyeSection(title: String, f: EyeForm) = SectionCard(title) {
    Column(Modifier.fillMaxWidth()) {
        // The wheel shows two decimals, but the stored text comes from nf, so the field may hold a
        // different textual form than the wheel displays.
        NumWheel("SPH (D)", f.sph, EyeSectionLambda(f, 0), SPH_VALUES, 0.0,
            EyeSectionDiopA, { nf(it) }, Modifier.fillMaxWidth())
        Spacer(Modifier.height(Spacing.small))
        NumWheel("CYL", f.cyl, EyeSectionLambda(f, 4), CYL_VALUES, 0.0,
            EyeSectionDiopB, { nf(it) }, Modifier.fillMaxWidth())
        Spacer(Modifier.height(Spacing.small))
        NumWheel("Oś", f.axis, EyeSectionLambda(f, 5), AXIS_VALUES, 0.0,
            { x -> "%.0f".format(x) }, { nf(it) }, Modifier.fillMaxWidth())
        Spacer(Modifier.height(Spacing.small))
        NumWheel("ADD", f.add, EyeSectionLambda(f, 1), ADD_VALUES, 1.0,
            EyeSectionDiopC, { nf(it) }, Modifier.fillMaxWidth())
        Spacer(Modifier.height(Spacing.small))
        NumWheel("Ciśnienie (IOP mmHg)", f.iop, EyeSectionLambda(f, 3), IOP_VALUES, 15.0,
            { x -> "%.0f".format(x) }, { nf(it) }, Modifier.fillMaxWidth())
        Spacer(Modifier.height(Spacing.small))
        LabeledField("Ostrość (VA)", f.va, EyeSectionLambda(f, 2), Modifier.fillMaxWidth())
    }
}

@Composable
fun NumWheel(
    label: String, value: String, onValue: (String) -> Unit,
    values: List<Double>, defaultValue: Double,
    format: (Double) -> String, toValue: (Double) -> String, modifier: Modifier,
) {
    var open by remember { mutableStateOf(false) }
    // If the text does not parse, the raw text is shown unchanged and the wheel starts from
    // defaultValue.
    val num = parseNum(value)
    val display = num?.let { format(it) } ?: value
    // The lambda given before the opener clears the value by sending an empty string.
    WheelField(label, display, modifier, "–", false, null, { onValue("") }, { open = true })
    if (open) {
        // Start the wheel at the entry closest to the current (or default) value.
        val startIdx = values.indices.minByOrNull { kotlin.math.abs(values[it] - (num ?: defaultValue)) } ?: 0
        // The confirm callback receives one selected index per column. With a single column, it[0]
        // is the chosen index. The value is stored through toValue, not format.
        WheelDialog(
            label,
            listOf(WheelColumn(startIdx, values.map { format(it) })),
            { open = false },
            { onValue(toValue(values[it[0]])); open = false },
            null,
        )
    }
}

@Composable
fun VisionExamScreen(
    exam: VisionExam?, onClose: () -> Unit, onSave: (VisionExam) -> Unit,
    onDelete: (VisionExam) -> Unit, initialDate: LocalDate?,
) {
    BackHandler(onBack = onClose)
    // The date is kept as the ISO text from LocalDate.toString. It falls back to initialDate, then
    // to today.
    var date by rememberSaveable { mutableStateOf(exam?.date ?: (initialDate ?: LocalDate.now()).toString()) }
    var place by rememberSaveable { mutableStateOf(exam?.place ?: "") }
    // The stored numeric PD is turned back into editable text through nf.
    var pd by rememberSaveable { mutableStateOf(exam?.pd?.let { nf(it) } ?: "") }
    var correction by rememberSaveable { mutableStateOf(exam?.correction ?: "") }
    var note by rememberSaveable { mutableStateOf(exam?.note ?: "") }
    val r = remember { EyeForm(exam?.r ?: EyeRx()) }
    val l = remember { EyeForm(exam?.l ?: EyeRx()) }
    var confirmDelete by remember { mutableStateOf(false) }
    // For example, "64" passes and "90" fails. A non-blank value that parseNum turns into null
    // fails, because null == true is false.
    val pdOk = pd.isBlank() || parseNum(pd)?.let { it in 40.0..85.0 } == true
    val canSave = r.ok && l.ok && pdOk

    Scaffold(
        topBar = {
            HeaderBar(
                title = if (exam == null) "Nowe badanie" else "Edytuj badanie",
                onBack = onClose,
                actionLabel = if (exam == null) "Dodaj" else "Zapisz",
                actionEnabled = canSave,
                onAction = {
                    onSave(
                        VisionExam(
                            id = exam?.id ?: newId("v", date), date = date, place = place.trim(),
                            pd = parseNum(pd),
                            r = r.toRx(), l = l.toRx(),
                            correction = correction, note = note.trim(),
                        )
                    )
                },
            )
        },
    ) { padding ->
        FormColumn(padding) {
            SectionCard("Data i miejsce") {
                DateField(date, { date = it }, "Data badania", Modifier.fillMaxWidth())
                Spacer(Modifier.height(Spacing.small))
                LabeledField("Miejsce badania", place, { place = it }, Modifier.fillMaxWidth())
                Spacer(Modifier.height(Spacing.small))
                NumWheel("PD (mm, opcj.)", pd, { pd = it }, PD_VALUES, 64.0,
                    { x -> "%.1f".format(x) }, { nf(it) }, Modifier.fillMaxWidth())
            }
            EyeSection("OD (oko prawe)", r)
            EyeSection("OS (oko lewe)", l)
            SectionCard("Dodatkowe") {
                LabeledField("Korekcja (np. pryzmat)", correction, { correction = it }, Modifier.fillMaxWidth())
                Spacer(Modifier.height(Spacing.small))
                LabeledField("Notatka", note, { note = it }, Modifier.fillMaxWidth(), singleLine = false)
            }
            if (exam != null) {
                TextButton(onClick = { confirmDelete = true }, modifier = Modifier.fillMaxWidth()) {
                    Text("Usuń badanie")
                }
            }
        }
    }

    // Checking exam again lets the compiler treat it as non-null inside onDelete(exam).
    if (confirmDelete && exam != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text("Usunąć badanie?") },
            confirmButton = { TextButton(onClick = { onDelete(exam); confirmDelete = false }) { Text("Usuń") } },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("Anuluj") } },
        )
    }
}

// Pola jednego oka jako tekst (koła zapisują przez nf, ostrość wpisywana); toRx czyta je z powrotem.
class EyeForm(rx: EyeRx) {
    var sph by mutableStateOf(rx.sph?.let(::nf) ?: "")
    var cyl by mutableStateOf(rx.cyl?.let(::nf) ?: "")
    var axis by mutableStateOf(rx.axis?.toString() ?: "")
    var add by mutableStateOf(rx.add?.let(::nf) ?: "")
    var va by mutableStateOf(rx.va)
    var iop by mutableStateOf(rx.iop?.let(::nf) ?: "")
    val ok get() = listOf(sph, cyl, axis, add, iop).all { it.isBlank() || parseNum(it) != null }
    fun toRx() = EyeRx(parseNum(sph), parseNum(cyl), parseNum(axis)?.toInt(), parseNum(add), va.trim(), parseNum(iop))
}

// Evenly spaced values from [from] up to [to], rounded to absorb floating-point drift.
fun steps(from: Double, to: Double, step: Double): List<Double> =
    generateSequence(from) { it + step }
        .takeWhile { it <= to + 1e-9 }
        .map { Math.round(it * 100) / 100.0 }
        .toList()
