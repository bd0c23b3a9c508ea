/*
 * Turns CSV text that the user pastes, types or loads from a file into a preview of vision exams,
 * then hands the parsed list to the caller to save. The only input state is the remembered text.
 * Each clipboard paste, edit or successful file read replaces it, and the parse result is
 * recomputed from it. The preview marks exams whose date already appears in existing. Storage is
 * left to onSave, and the screen only reports back through onSave and onBack.
 */
package pl.tornerio.app.ui.vision

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pl.tornerio.app.LockGuard
import pl.tornerio.app.data.Files
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.parseVisionCsv
import pl.tornerio.app.domain.plural
import pl.tornerio.app.domain.rxText
import pl.tornerio.app.domain.visionAiPrompt
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.icons.Lucide

// Import of vision exams read by an AI chat from photos of paper prescription cards.
// The user photographs the sheets, sends them to any AI chat with the copied prompt, and
// pastes (or loads from a file) the resulting CSV to be imported.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VisionAiImportScreen(existing: List<VisionExam>, onBack: () -> Unit, onSave: (List<VisionExam>) -> Unit) {
    // The system back gesture goes to onBack, the same callback the top-bar arrow uses, so both
    // exits behave alike.
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The prompt is built once and kept across recompositions, so every copy puts the same text on
    // the clipboard.
    val prompt = remember { visionAiPrompt() }
    // Only the copy button sets this flag and nothing shown resets it, so once copied the label
    // stays on "Skopiowano" while the screen lives.
    var copied by remember { mutableStateOf(false) }
    var text by remember { mutableStateOf("") }
    var fileErr by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on text, so parsing reruns only when the text changes. Blank or whitespace-only input
    // gives null without parsing, so no error appears before the user has entered anything.
    val parsed = remember(text) { if (text.isBlank()) null else parseVisionCsv(text) }
    // OpenDocument hands back null when the picker is cancelled, and nothing changes then. A
    // successful read overwrites whatever was typed and clears an earlier file error. A failed
    // read leaves the text alone and shows the message from Files.message.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            // runCatching keeps a read failure from escaping the coroutine, so it shows as text on
            // screen rather than as a crash.
            runCatching { Files.readText(context, uri) }
                .onSuccess { text = it; fileErr = null }
                .onFailure { fileErr = Files.message(it) }
        }
    }
    // A set lets the preview check each exam's date directly. It is rebuilt on every
    // recomposition, so it follows changes to existing.
    val existingDates = existing.map { it.date }.toSet()

    Scaffold(topBar = { TopAppBar(title = { Text("Odczyt ze zdjęć (AI)") }, navigationIcon = { IconButton(onClick = onBack) { Icon(Lucide.back, null) } }) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).imePadding().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Muted("Masz stos recept na okulary i kart z badań? Przepisze je dowolny czat AI (np. ChatGPT, Claude, Gemini lub inny). Aplikacja nie łączy się z internetem: zdjęcia i czat obsługujesz sam, tutaj wklejasz tylko gotową tabelę.")

            SectionCard("1. Zrób zdjęcia kartek") {
                Text("Na każdą kartę lub paragon wystarczy jedno wyraźne zdjęcie, całe i ostre, z cyframi czytelnymi bez powiększania.")
            }

            SectionCard("2. Skopiuj polecenie i wyślij je do czatu AI (np. ChatGPT, Claude, Gemini lub inny) razem ze zdjęciami") {
                Muted("Polecenie mówi czatowi, jak opisać oko prawe i lewe, żeby wszystko trafiło na swoje miejsce.")
                // The clipboard API takes an AnnotatedString, so the plain prompt is wrapped
                // before it is copied.
                Button(onClick = { clipboard.setText(AnnotatedString(prompt)); copied = true }, shape = MaterialTheme.shapes.small) {
                    Icon(Lucide.copy, null); Text(if (copied) "  Skopiowano" else "  Kopiuj polecenie")
                }
            }

            SectionCard("3. Wklej odpowiedź czatu") {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // An empty or non-text clipboard yields an empty string, which clears the
                    // field and hides the preview.
                    OutlinedButton(onClick = { text = clipboard.getText()?.text ?: "" }) { Text("Wklej ze schowka") }
                    // The LockGuard flag is set just before the external picker opens. The MIME
                    // list ends with the wildcard, so any file can be chosen and is read as text.
                    OutlinedButton(onClick = { LockGuard.skipNext = true; picker.launch(arrayOf("text/csv", "text/comma-separated-values", "text/plain", "*/*")) }) { Text("Z pliku CSV") }
                }
                // Copying the delegated state into a local allows the null check to smart-cast it.
                val fe = fileErr; if (fe != null) Text(fe, color = MaterialTheme.colorScheme.error)
                OutlinedTextField(text, { text = it }, modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp, max = 260.dp),
                    label = { Text("Wklej tutaj tabelę od czatu (CSV)") })

                // There are three outcomes: blank text shows nothing, an unparsable table shows
                // the expected header, and otherwise a summary and the exam list appear.
                if (text.isBlank()) Unit
                else if (parsed == null) Text("Nie rozpoznaję tabeli. Pierwszy wiersz powinien zaczynać się od: Date,Place,R_SPH,R_CYL,R_AXIS,R_ADD,R_VA,R_IOP,L_SPH,L_CYL,L_AXIS,L_ADD,L_VA,L_IOP,PD,Correction,Note", color = MaterialTheme.colorScheme.error)
                else {
                    // The skipped-row count appears only when at least one row was rejected.
                    Text("Rozpoznano: ${parsed.exams.size}${if (parsed.bad > 0) " · pominięte wiersze: ${parsed.bad}" else ""}", fontWeight = FontWeight.Medium)
                    // Sorting is for display only. onSave still receives parsed.exams in parse
                    // order.
                    parsed.exams.sortedBy { it.date }.forEach { ex ->
                        Muted("${fd(ex.date)}${if (ex.date in existingDates) " · zastąpi badanie z tego dnia" else ""}${if (ex.place.isBlank()) "" else " · ${ex.place}"}")
                        Text("OP ${rxText(ex.r)}"); Text("OL ${rxText(ex.l)}")
                    }
                }
            }

            // Text that parses with zero exams still shows a summary but never the save button.
            if (parsed != null && parsed.exams.isNotEmpty()) {
                // Exams whose date matches an existing one are passed along too. How they replace
                // stored exams is left to onSave.
                Button(onClick = { onSave(parsed.exams) }, modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.small) {
                    // plural chooses one of the three given word forms to match the count shown.
                    Text("Zapisz ${parsed.exams.size} ${plural(parsed.exams.size, "badanie", "badania", "badań")}")
                }
                Muted("Badanie z tej samej daty zostanie nadpisane, nic się nie zdubluje. Sprawdź wartości z kartkami przed zapisem, zwłaszcza znaki plus i minus.")
            }
        }
    }
}
