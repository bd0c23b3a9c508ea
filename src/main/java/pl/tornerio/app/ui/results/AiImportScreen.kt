/*
 * Turns pasted, typed or picked CSV text into lab results ready to save, and in photo mode also
 * guides the user through getting that CSV from an AI chat. Every input path (file picker,
 * clipboard paste, typing) does the same two things: it replaces text and clears fileErr. A parse
 * remembered on text then feeds both the Preview list and the save button. csvMode hides the photo
 * steps, the prompt copy button and the clipboard paste button. Saving only hands the parsed
 * entities to onSave, and the screen writes nothing itself.
 */
package pl.tornerio.app.ui.results

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard

/** Polecenie dla czatu AI do skopiowania. Powstaje z listy parametrów rejestru. */
fun aiPrompt(reg: ParamRegistry): String {
    // The builder holds one fixed block of instructions followed by one line per registry
    // parameter, so the prompt grows with the registry.
    val sb = StringBuilder()
    // The column header named here also appears in the input placeholder and in the "nothing
    // recognised" hint, so changing the columns means changing all three texts.
    sb.append(
        "Jesteś asystentem, który przepisuje wyniki badań laboratoryjnych ze zdjęcia do pliku CSV.\n" +
            "Zwróć WYŁĄCZNIE tabelę CSV (bez komentarzy), z nagłówkiem dokładnie takim:\n" +
            "Year,Month,Day,Item Name,Item Abbr,Value,Unit\n\n" +
            "Zasady:\n" +
            "- Jeden wiersz na jeden wynik liczbowy. Data = data pobrania materiału z wydruku (rok, miesiąc, dzień jako liczby).\n" +
            "- Value: sama liczba z kropką jako separatorem dziesiętnym, bez spacji (np. 5.6). Jeśli wynik ma znak < lub >, zostaw go przed liczbą (np. <0.6).\n" +
            "- Item Abbr: klucz z listy poniżej, jeśli badanie na niej jest. Jeśli jednostka na wydruku jest inna niż na liście, przelicz wartość na jednostkę z listy; jeśli nie da się pewnie przeliczyć, zostaw Item Abbr puste i podaj oryginalną jednostkę.\n" +
            "- Badanie spoza listy: Item Abbr puste, Item Name = nazwa z wydruku, Unit = jednostka z wydruku.\n" +
            "- Pomiń wyniki opisowe (np. „ujemny”), normy laboratoryjne i dane osobowe. Niczego nie zgaduj: jeśli wartość jest nieczytelna, pomiń wiersz.\n" +
            "- Wartości w polach zawierające przecinek ujmij w cudzysłów.\n\n" +
            "Lista parametrów (klucz: nazwa [jednostka]):\n",
    )
    // Only enterable keys are listed, ordered by the registry's orderIndex rather than
    // alphabetically, so the prompt follows the app's own parameter order.
    reg.enterableKeys().sortedBy { reg.orderIndex(it) }.forEach { k ->
        val d = reg.def(k)
        // A blank unit drops the brackets, giving "key: name" instead of "key: name []".
        sb.append("$k: ${d.name}").append(if (d.unit.isNotBlank()) " [${d.unit}]" else "").append('\n')
    }
    return sb.toString()
}

/**
 * onBack is wired both to the system back gesture and to the toolbar arrow, and onSave receives
 * the parsed entities.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiImportScreen(
    reg: ParamRegistry,
    onBack: () -> Unit,
    onSave: (List<ResultEntity>) -> Unit,
    /** true = wczytanie pliku CSV z eksportu Tornerio (bez kroków ze zdjęciem i promptem). */
    csvMode: Boolean = false,
) {
    // Intercepting system back routes leaving through the same onBack callback as the toolbar
    // arrow.
    BackHandler(onBack = onBack)
    val ctx = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The prompt is rebuilt only when a different registry instance is passed, not on every
    // recomposition.
    val prompt = remember(reg) { aiPrompt(reg) }
    // Once set, copied stays true while the screen stays composed, and its only effect is the
    // button label.
    var copied by remember { mutableStateOf(false) }
    val textState = remember { mutableStateOf("") }
    var text by textState
    // Holds the message from the last failed file read; every path that replaces text resets it to
    // null.
    val fileErrState = remember { mutableStateOf<String?>(null) }
    var fileErr by fileErrState
    val scope = rememberCoroutineScope()

    // pusta treść nie jest parsowana
    val parsed = remember(text) {
        // Keyed on text, so parsing runs again after every edit. Blank text yields null, which
        // hides both the preview and the save button. Non-blank text that produces no results
        // shows the hint instead.
        if (text.isBlank()) null
        else Backup.parseCsv(
            text,
            reg.catalog,
            reg.custom.items.keys,
        )
    }

    // wczytanie pliku z telefonu: systemowy wybór, odczyt w tle
    val picker = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        // A failed read keeps text and shows Files.message; a read text triggers the remembered
        // parse, exactly as pasting or typing does.
        if (uri != null) scope.launch { readAiImportFile(ctx, uri, textState, fileErrState) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (csvMode) "Wczytaj plik CSV" else "Wczytaj wydruk ze zdjęcia") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Wstecz")
                    }
                },
            )
        },
    ) { inner ->
        Column(
            Modifier.fillMaxSize().padding(inner).imePadding().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // In csvMode only this hint and the file card are shown; the numbered photo steps
            // below are skipped.
            if (csvMode) Muted("Wczytaj plik CSV z eksportu Tornerio albo własną tabelę z kolumnami: Year, Month, Day, Item Name, Item Abbr, Value, Unit.")
            if (!csvMode) Muted(
                "Najszybciej przepiszesz cały wydruk z pomocą dowolnego czatu AI (np. ChatGPT, Claude, " +
                    "Gemini lub inny). Aplikacja nie łączy się z internetem: zdjęcie i czat obsługujesz sam, tutaj wklejasz tylko gotową tabelę.",
            )

            if (!csvMode) SectionCard("1. Zrób zdjęcie wydruku") {
                Text(
                    "Sfotografuj wydruk wyników: cały strona, dobre oświetlenie, bez odbić. " +
                        "Jeżeli wydruk ma kilka stron, zrób zdjęcie każdej z nich.",
                )
            }

            // Steps 1 and 2 exist only in photo mode; step 3 keeps its number only there, becoming
            // "Plik CSV" in csvMode.
            if (!csvMode) SectionCard("2. Skopiuj polecenie i wyślij je do czatu AI (np. ChatGPT, Claude, Gemini lub inny) razem ze zdjęciem") {
                Text(
                    "Polecenie każe zwrócić wyłącznie tabelę CSV i korzystać ze skali Tornerio. " +
                        "Przy jeszcze czytelniejszym zdjęciu model przeliczy jednostki sam.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(6.dp))
                // This puts the full text built by aiPrompt on the clipboard for the user to send
                // with the photo.
                Button(
                    onClick = {
                        clipboard.setText(AnnotatedString(prompt))
                        copied = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.small,
                ) { Text(if (copied) "Skopiowano polecenie ✓" else "Skopiuj polecenie") }
            }

            SectionCard(
                if (csvMode) "Plik CSV" else "3. Wklej odpowiedź czatu",
            ) {
                FilledTonalButton(
                    onClick = {
                        picker.launch(arrayOf("text/csv", "text/comma-separated-values", "text/plain", "*/*"))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.small,
                ) { Text("Wybierz plik CSV z telefonu") }
                fileErr?.let {
                    Text(
                        it,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                // If the clipboard is empty or holds no text, the chain stops at null and both
                // text and fileErr stay as they were.
                if (!csvMode) {
                    OutlinedButton(
                        onClick = {
                            clipboard.getText()?.text?.let { fileErr = null; text = it }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.small,
                    ) { Text("Wklej ze schowka") }
                }
                // Manual edits clear fileErr as well, so an old file error never sits next to new
                // content.
                OutlinedTextField(
                    value = text,
                    onValueChange = { fileErr = null; text = it },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp),
                    placeholder = { Text("Year,Month,Day,Item Name,Item Abbr,Value,Unit\n2026,4,2,Magnez,Mg,0.74,mmol/l") },
                )
                // Clearing empties text, which turns parsed back to null and removes the preview
                // and save button in one step.
                if (text.isNotEmpty()) {
                    TextButton(onClick = { text = ""; fileErr = null }, modifier = Modifier.align(Alignment.End)) { Text("Wyczyść") }
                }
                // Preview appears only when at least one result was recognised; otherwise the user
                // sees guidance on the expected header.
                parsed?.let { r ->
                    if (r.results.isEmpty()) {
                        Text(
                            "Nie rozpoznano pomiarów. Sprawdź, czy wklejona treść to tabela CSV z nagłówkiem Year,Month,Day,Item Name,Item Abbr,Value,Unit " +
                                "(takim sam, który zwraca czat po poprawnym poleceniu). " +
                                "W razie potrzeby ponów polecenie albo wpisz wyniki ręcznie pomiar po pomiarze.",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    } else {
                        Preview(reg, r)
                    }
                }
            }

            // The save button exists only when there is something to save. Its label count and the
            // list passed to onSave come from the same parsed.results.
            if (parsed != null && parsed.results.isNotEmpty()) {
                Button(
                    onClick = { onSave(parsed.results) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.small,
                ) { Text("Zapisz ${parsed.results.size} wpisy") }
                Muted("Ten sam parametr z tej samej daty zostanie nadpisany, nic się nie zdubluje. Sprawdź wartości z wydrukiem przed zapisem.")
            }
        }
    }
}

/**
 * The header adds the skipped-row count only when bad is above zero, for example "Rozpoznano: 5 ·
 * pominięte wiersze: 2". Rows are grouped by date in order of first appearance, because groupBy
 * keeps insertion order.
 */
@Composable
private fun Preview(reg: ParamRegistry, r: Backup.CsvResult) {
    Text("Rozpoznano: ${r.results.size}" + if (r.bad > 0) " · pominięte wiersze: ${r.bad}" else "", fontWeight = FontWeight.Medium)
    r.results.groupBy { it.date }.forEach { (date, rows) ->
        Muted(fd(date))
        rows.forEach { row ->
            val known = reg.catalog.params.containsKey(row.key) || reg.custom.items.containsKey(row.key)
            val nm = if (known) reg.def(row.key).name else row.name
            // A comparator such as "<" is placed directly before the number. trim runs before the
            // "(nowy parametr)" suffix is added, so an empty unit leaves no trailing space ahead
            // of it.
            val line = "• $nm: ${row.cmp ?: ""}${nf(row.value)} ${row.unit}".trim() +
                if (!known) "  (nowy parametr)" else ""
            Text(line)
        }
    }
    // This note is driven by r.unknown rather than by the per-row known check above.
    if (r.unknown.isNotEmpty()) {
        Muted("Parametry spoza listy trafią do grupy Inne, bez zakresów. Zakres ustawisz później na karcie parametru.")
    }
}
