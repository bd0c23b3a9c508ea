/*
 * Shows one parameter's detail screen: where the latest result sits against its ranges, the
 * history newest first, a trend chart and the user's note. All data comes from ParamRegistry, and
 * every change goes out through the callbacks rather than being written here. The edit, delete and
 * ranges dialogs open from three state holders in ParamDetailScreen: a non-null entity or a true
 * flag shows the dialog. Each dialog's action calls the callback first, then resets its holder to
 * close the dialog. RangesCard and RangeLine describe where the lab and optimal ranges come from,
 * and RangesDialog edits their four bounds. ExpandableList caps the history until it is opened,
 * and NoteCard edits the user's note.
 */
package pl.tornerio.app.ui.results

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.domain.EffParam
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.ParsedValue
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.RangeChoice
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.parseValue
import pl.tornerio.app.ui.common.EmptyState
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.NumField
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.common.StatusChip
import pl.tornerio.app.ui.icons.Lucide

// Opisy siły dowodów dla domyślnego zakresu optymalnego.
val EVIDENCE = mapOf(
    "mocne" to "mocne dowody",
    "umiarkowane" to "umiarkowane dowody",
    "opinia ekspertów" to "głównie opinia ekspertów",
    "słabe" to "słabe dowody"
)

// Edycja daty i wartości istniejącego wyniku.
@Composable
fun EditResultDialog(
    entity: ResultEntity, unit: String,
    onDismiss: () -> Unit, onSave: (ParsedValue, String) -> Unit
) {
    // The field text starts as the stored comparator (cmp, if any) followed by the nf-formatted
    // value, so a comparator saved with the result stays part of the edited text.
    var date by remember { mutableStateOf(entity.date) }
    var valueRaw by remember { mutableStateOf((entity.cmp ?: "") + nf(entity.value)) }
    // Parsing runs again on each recomposition, so Save turns on or off as the user types. Only
    // the value is checked; the date text is passed on exactly as typed.
    val parsed = parseValue(valueRaw)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Edytuj wynik") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(date, { date = it }, label = { Text("Data (RRRR-MM-DD)") }, singleLine = true)
                OutlinedTextField(valueRaw, { valueRaw = it }, label = { Text("Wartość${if (unit.isNotEmpty()) " [$unit]" else ""}") }, singleLine = true)
            }
        },
        confirmButton = {
            Button(enabled = parsed != null, onClick = { onSave(parsed!!, date) }) { Text("Zapisz") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Anuluj") } }
    )
}

// Wiersz historii: wartość, data z dopiskami, status i akcje edycji/usunięcia.
@Composable
fun HistoryRow(
    registry: ParamRegistry, key: String, param: EffParam, p: Point,
    onEdit: () -> Unit, onDelete: () -> Unit
) {
    // One status is computed for this point's value and used for both the chip colour and its
    // label.
    val st = registry.status(p.value, key)
    Column {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                // trim() removes the trailing space that an empty unit would leave.
                Text("${(p.cmp ?: "") + nf(p.value)} ${param.unit}".trim(), fontWeight = FontWeight.Medium)
                // Wynik z pliku w innej jednostce: pokazuje oryginalną wartość.
                val e = p.id?.let { id -> registry.results.firstOrNull { it.id == id } }
                    ?.takeIf { it.origValue != null && !it.origUnit.isNullOrBlank() }
                // Derived points get an extra tag after the date, and imported entries get the
                // original value and unit from the file. origValue cannot be null in the note,
                // because takeIf only lets through entries that have both fields.
                val tag = if (p.derived) " · wyliczone" else ""
                val note = if (e != null) " · z pliku: ${nf(e.origValue!!)} ${e.origUnit}" else ""
                Muted(fd(p.date) + tag + note)
            }
            StatusChip(st, registry.statusLabel(key, st))
            // Wartości wyliczone i bez identyfikatora nie mają akcji edycji ani usuwania.
            if (!p.derived && p.id != null) {
                // The row does not pick the entity; the parent's onEdit/onDelete look it up by the
                // point's id.
                IconButton(onClick = onEdit) {
                    Icon(
                        Lucide.Pencil, "Edytuj wynik z " + fd(p.date), modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                IconButton(onClick = onDelete) {
                    Icon(
                        Lucide.Trash, "Usuń wynik z " + fd(p.date), modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
        // Every row, including the last one shown, ends with a half-transparent divider.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
    }
}

// Ekran szczegółów parametru z dialogami edycji i usuwania wyniku oraz zakresów.
@Composable
fun ParamDetailScreen(
    registry: ParamRegistry,
    key: String,
    starred: Boolean,
    onBack: () -> Unit,
    onToggleStar: () -> Unit,
    onAdd: () -> Unit,
    onSaveResult: (ResultEntity, ResultEntity?) -> Unit,
    onDeleteResult: (ResultEntity) -> Unit,
    onSetRange: (RangeChoice?) -> Unit,
    onSetNote: (String) -> Unit
) {
    // The system back gesture calls the same onBack as the top bar's back action.
    BackHandler(onBack = onBack)
    val param = registry.def(key)
    val pts = registry.series(key)
    val last = pts.lastOrNull()
    // The lab and optimal bands are unpacked here once and passed to ValuePosition together with
    // the latest value.
    val (lab, opt) = registry.bands(key)
    // A non-null edit or del entity means the matching dialog is open for that result; setting it
    // back to null closes it.
    var edit by remember { mutableStateOf<ResultEntity?>(null) }
    var del by remember { mutableStateOf<ResultEntity?>(null) }

    // Controls only whether RangesDialog is shown; it is set from the "Zmień…" button in the
    // ranges card.
    var ranges by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            ParamTopBar(
                title = param.shortLabel,
                subtitle = param.specimen?.replaceFirstChar { it.uppercase() },
                onBack = onBack, starred = starred, onToggleStar = onToggleStar
            )
        }
    ) { pad ->
        Column(
            Modifier
                .padding(pad)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // With no points in the series, the screen shows only the empty state with an add
            // action; the ranges, history, chart and note sections appear only once at least one
            // result exists.
            if (last == null) {
                EmptyState("Brak wyników", "Dodaj pierwszy wynik parametru.", actionLabel = "Dodaj wynik", onAction = onAdd)
            } else {
                // 1) Zakresy — położenie aktualnego wyniku względem zakresów.
                SectionCard("Zakresy", right = { TextButton(onClick = { ranges = true }) { Text("Zmień…") } }) {
                    // The status passed in is computed from the same last value, so the marker and
                    // its status agree.
                    ValuePosition(last.value, lab, opt, param.unit, registry.status(last.value, key))
                }
                // 2) Historia — od najnowszego wyniku.
                val rev = registry.results.asReversed()
                // Edit and delete look up the point's id in registry.results from the end, so they
                // take the last stored entry with that id. If nothing matches, the state stays
                // null and no dialog opens.
                SectionCard("Historia") {
                    // The series is reversed, so `last` (the point shown in the ranges card) heads
                    // the list; collapsedCap is 5.
                    ExpandableList(items = pts.reversed(), collapsedCap = 5) { p ->
                        HistoryRow(
                            registry, key, param, p,
                            onEdit = { edit = rev.firstOrNull { it.id == p.id } },
                            onDelete = { del = rev.firstOrNull { it.id == p.id } }
                        )
                    }
                }
                // 3) Trend; linie zakresów zależnie od ustawień.
                ElevatedCard { TrendChart(registry, key, param.unit) }
                // 4) Uwagi użytkownika do parametru; puste = bez wpisu.
                NoteCard(
                    label = "Twoje uwagi do wyniku",
                    text = registry.note(key),
                    hint = "Np. na co się przygotować, o co zapytać lekarza, po jakim jedzeniu robisz — prywatne",
                    onSave = { onSetNote(it) }
                )
            }
        }
    }

    // The dialogs come after the Scaffold so they draw on top of the screen. Save forwards the
    // edited entity, under the id of its new date, with the original one, then clears edit.
    edit?.let { r ->
        EditResultDialog(
            entity = r, unit = param.unit, onDismiss = { edit = null },
            onSave = { v, d ->
                onSaveResult(r.copy(id = ParamRegistry.resultId(d, r.key), date = d, value = v.value, cmp = v.cmp), r)
                edit = null
            }
        )
    }
    // Confirming calls onDeleteResult with the entity looked up from the list, then clears del.
    // Dismissing or cancelling only clears del.
    del?.let { r ->
        AlertDialog(
            onDismissRequest = { del = null },
            title = { Text("Usunąć wynik?") },
            text = {
                Text("Wynik ${(r.cmp ?: "") + nf(r.value)} ${param.unit} zniknie z historii. To nieodwracalne.")
            },
            confirmButton = {
                TextButton(onClick = { onDeleteResult(r); del = null }) {
                    Text("Usuń", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = { del = null }) { Text("Anuluj") } }
        )
    }
    // A null passed to onSave (restore defaults) goes through the same path as a full RangeChoice,
    // and the dialog closes either way.
    if (ranges) {
        RangesDialog(param = param, onDismiss = { ranges = false }, onSave = { onSetRange(it); ranges = false })
    }
}

// Wiersz opisu zakresu: etykieta z dopiskiem i wartość po prawej.
@Composable
fun RangeLine(label: String, src: String, hint: String) {
    // The left column takes all width not used by src, so long hints wrap instead of pushing the
    // value off the row.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.bodyMedium)
            Muted(hint)
        }
        Text(src, fontWeight = FontWeight.SemiBold)
    }
}

// Karta zakresów: źródło normy laboratoryjnej i zakresu optymalnego oraz tryb oceny.
@Composable
fun RangesCard(registry: ParamRegistry, param: EffParam, onClick: () -> Unit) {
    // Tryb oceny z ustawień: „lab” = według normy laboratoryjnej.
    val labMode = registry.settings.rangeMode == "lab"
    // A user-set lab range shows its source, falling back to "Twoja" when none was given;
    // otherwise the text says the range is typical.
    val lab = if (param.labOwn) param.labSrc ?: "Twoja" else "typowa; Twoje laboratorium może się różnić"
    // Without a user range, the evidence key is mapped through EVIDENCE, and an unknown key is
    // shown unchanged. For example, ev "mocne" gives "domyślny w aplikacji · mocne dowody". With
    // no ev at all, the text says no range is set.
    val opt = if (param.optOwn) param.optSrc ?: "Twój" else {
        val ev = param.ev
        if (ev != null) "domyślny w aplikacji · ${EVIDENCE[ev] ?: ev}" else "brak ustalonego"
    }
    SectionCard(
        "Zakresy", null,
        if (labMode) "Ocena według normy laboratoryjnej"
        else "Ocena według zakresu optymalnego, a poza normą laboratoryjną: poza normą"
    ) {
        // The bounds are joined with an en dash, so a range [1.0, 2.0] shows as nf(1.0) + "–" +
        // nf(2.0); a missing range shows "—".
        RangeLine("Norma laboratoryjna", param.lab?.joinToString("–") { nf(it) } ?: "—", lab)
        RangeLine("Zakres optymalny", param.opt?.joinToString("–") { nf(it) } ?: "—", opt)
    }
}

// Edytor czterech granic zakresu i źródła normy laboratoryjnej. Puste pole = brak granicy.
@Composable
fun RangesDialog(
    param: EffParam, onDismiss: () -> Unit,
    onSave: (RangeChoice?) -> Unit
) {
    // Liczba jako tekst pola; brak liczby = puste pole.
    fun t(d: Double?): String = d?.let { nf(it) } ?: ""

    // Liczba z pola; przecinek dziesiętny jest dozwolony.
    fun num(s: String): Double? = s.trim().replace(',', '.').toDoubleOrNull()

    // Pole puste albo z poprawną liczbą.
    fun ok(s: String) = s.isBlank() || num(s) != null

    // getOrNull lets a list shorter than two entries work, and a missing bound starts as an empty
    // field.
    var labLo by remember { mutableStateOf(t(param.lab?.getOrNull(0))) }
    var labHi by remember { mutableStateOf(t(param.lab?.getOrNull(1))) }
    var optLo by remember { mutableStateOf(t(param.opt?.getOrNull(0))) }
    var optHi by remember { mutableStateOf(t(param.opt?.getOrNull(1))) }
    var labSrc by remember { mutableStateOf(param.labSrc ?: "") }
    // Save is enabled only when every bound field is blank or a number. For example, "4,5" passes
    // as 4.5, while "abc" disables Save. On save, a blank field gives a null bound through num(),
    // and labSrc is passed as typed, even if empty.
    val allOk = listOf(labLo, labHi, optLo, optHi).all { ok(it) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Zakresy — ${param.shortLabel}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Tells the user that clearing a field removes that bound and that typing a number
                // sets a user ("Twoja") range.
                Muted("Pozostaw puste, aby usunąć zakres. Wpisanie liczby ustawia zakres \"Twoja\".")
                Text("Zakres laboratoryjny", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    NumField("Dolna granica", labLo, onChange = { labLo = it }, modifier = Modifier.weight(1f))
                    Text("–", Modifier.padding(horizontal = 8.dp))
                    NumField("Górna granica", labHi, onChange = { labHi = it }, modifier = Modifier.weight(1f))
                }
                // The lab source text is saved along with the bounds, and RangesCard shows it in
                // place of "Twoja" for a user-set lab range.
                OutlinedTextField(labSrc, { labSrc = it }, label = { Text("Źródło") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(4.dp))
                Text("Zakres optymalny", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    NumField("Dolna granica", optLo, onChange = { optLo = it }, modifier = Modifier.weight(1f))
                    Text("–", Modifier.padding(horizontal = 8.dp))
                    NumField("Górna granica", optHi, onChange = { optHi = it }, modifier = Modifier.weight(1f))
                }
                // Restoring defaults sends null without checking the fields, so it works even when
                // Save is disabled by bad input.
                TextButton(onClick = { onSave(null) }) { Text("Przywróć domyślne") }
            }
        },
        confirmButton = {
            Button(enabled = allOk, onClick = {
                onSave(
                    RangeChoice(num(labLo), num(labHi), labSrc, num(optLo), num(optHi))
                )
            }) { Text("Zapisz") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Anuluj") } }
    )
}

// Lista, która pokazuje pierwsze collapsedCap pozycji i rozwija się do wszystkich.
@Composable
fun <T> ExpandableList(items: List<T>, collapsedCap: Int, row: @Composable (T) -> Unit) {
    var open by remember { mutableStateOf(false) }
    Column {
        (if (open) items else items.take(collapsedCap)).forEach { row(it) }
        if (items.size > collapsedCap) {
            TextButton(onClick = { open = !open }) { Text(if (open) "Zwiń" else "Pokaż wszystkie (${items.size})") }
        }
    }
}

// Karta uwag: pole tekstowe i zapis; puste pole usuwa wpis.
@Composable
fun NoteCard(label: String, text: String?, hint: String, onSave: (String) -> Unit) {
    var draft by remember(text) { mutableStateOf(text ?: "") }
    SectionCard(label, right = {
        TextButton(enabled = draft != (text ?: ""), onClick = { onSave(draft.trim()) }) { Text("Zapisz uwagi") }
    }) {
        OutlinedTextField(draft, { draft = it }, Modifier.fillMaxWidth(), placeholder = { Text(hint) }, minLines = 2)
    }
}
