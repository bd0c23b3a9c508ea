/*
 * Builds the screen for entering lab results for one day: a date field, a search field, group
 * chips and one text field per enterable parameter from the registry. Typed values live in a
 * key-to-text map that survives filter changes, so drafts from several groups can be saved
 * together in one onSave call. The date string, the search tokens and the selected group decide
 * which fields are listed and which earlier results produce a warning. A dialog defines a new
 * custom parameter; afterwards the screen switches to that parameter's group. UnitPicker combines
 * a fixed unit list with free-text entry.
 */
package pl.tornerio.app.ui.results

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.time.LocalDate
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.CustomParam
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.parseValue

/**
 * Offered as dropdown entries by UnitPicker; a unit outside this list opens the picker in custom
 * mode.
 */
internal val COMMON_UNITS = listOf(
    "mg/dl", "g/dl", "mmol/l", "µmol/l", "ng/ml", "pg/ml", "µg/dl", "µg/l", "IU/l",
    "U/l", "IU/ml", "mIU/ml", "µIU/ml", "nmol/l", "pmol/l", "mg/l", "tys/µl",
    "mln/µl", "fl", "pg", "%", "mm/h", "s", "mmHg", "kg", "cm",
)

/**
 * onSave gets one ResultEntity per non-blank draft, all with the current date text; onDone, when
 * non-null, adds a "Gotowe" button at the end of the list; onOpenAiImport opens the import of a
 * printout photographed and read by an AI chat.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddResultScreen(
    reg: ParamRegistry,
    initialParam: String?,
    onClose: () -> Unit,
    onSave: (List<ResultEntity>) -> Unit,
    onAddCustom: (String, CustomParam) -> Unit,
    date: LocalDate = LocalDate.now(),
    onDone: (() -> Unit)?,
    onOpenAiImport: () -> Unit,
) {
    // System back calls onClose, the same as the arrow in the top bar.
    BackHandler(onBack = onClose)

    // Parameters that accept manual input.
    val enterable = reg.enterableKeys()
    // Distinct groups of the enterable parameters, sorted by the registry.
    val groups = enterable.map { reg.def(it).group }.distinct().sortedBy { reg.groupOrder(it) }

    // Holds the date as free text from LocalDate.toString; it is never parsed, and whatever is
    // typed is both matched against stored results and written into saved entities.
    val vDateState = rememberSaveable { mutableStateOf(date.toString()) }
    var vDate by vDateState
    // Starts on the initial parameter's group when one is given, otherwise on the first sorted
    // group.
    var openGroup by rememberSaveable {
        mutableStateOf(initialParam?.let { reg.def(it).group } ?: groups.firstOrNull().orEmpty())
    }
    var query by rememberSaveable { mutableStateOf("") }
    // Uses remember, not rememberSaveable, so drafts are lost on recreation while date, group and
    // query survive; entries persist when the list is refiltered, so hidden drafts still count
    // toward saving.
    val drafts = remember { mutableStateMapOf<String, String>() }
    var showAdd by remember { mutableStateOf(false) }

    // All whitespace-separated tokens of the normalized query must be contained in
    // the parameter's haystack. An empty query falls back to openGroup filtering.
    val q = ParamRegistry.norm(query)
    // A normalized query such as "ldl  chol" yields ["ldl", "chol"]; a blank query yields no
    // tokens and switches back to group filtering.
    val tokens = q.split(Regex("\\s+")).filter { it.isNotBlank() }
    val filtered = if (tokens.isNotEmpty()) {
        // Search ignores openGroup and spans every enterable parameter.
        enterable.filter { k -> val h = reg.haystack(k); tokens.all { h.contains(it) } }
    } else {
        enterable.filter { k -> reg.def(k).group == openGroup }
    }
    val params = filtered.sortedBy { reg.def(it).order }
    // The parameter the screen was opened for comes first.
    val ordered = if (initialParam != null && initialParam in params) {
        // Subtracting a single element removes it once, so initialParam appears exactly once, at
        // the top.
        listOf(initialParam) + (params - initialParam)
    } else {
        params
    }

    // Blank drafts are dropped, so clearing a field removes it from the save; unparseable drafts
    // are still kept here.
    val validDrafts = drafts.filterValues { it.isNotBlank() }
    // parseValue returning null marks a draft unparseable; any such key disables saving.
    val invalidKeys = validDrafts.filterValues { parseValue(it) == null }.keys
    // Matches on exact string equality with vDate; associateBy keeps the last result when one key
    // has several on that date.
    val existing = reg.results.filter { it.date == vDate }
    val existingByKey = existing.associateBy { it.key }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Wprowadź wyniki") },
                navigationIcon = {
                    IconButton(onClick = onClose) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    with(AddResultScreenActions(LinkedHashMap(validDrafts), invalidKeys, onSave, reg, vDateState)) { TopBarSave() }
                },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            item {
                OutlinedTextField(
                    value = vDate, onValueChange = { vDate = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Data") },
                    singleLine = true,
                )
            }
            item {
                OutlinedTextField(
                    value = query, onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Szukaj parametru") },
                    singleLine = true,
                )
            }
            // Group chips only apply while no search is typed.
            if (tokens.isEmpty()) {
                item {
                    // The chip row scrolls sideways so that many groups fit in one line.
                    Row(Modifier.horizontalScroll(rememberScrollState())) {
                        groups.forEach { g ->
                            FilterChip(selected = g == openGroup, onClick = { openGroup = g }, label = { Text(g) })
                        }
                    }
                }
            }
            items(ordered) { k ->
                val previous = existingByKey[k]
                // Marks unparseable text as an error and warns when the date already has a result
                // for this key; the warning does not block saving.
                OutlinedTextField(
                    value = drafts[k] ?: "",
                    onValueChange = { drafts[k] = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(k) },
                    isError = k in invalidKeys,
                    supportingText = if (previous != null) {
                        { Text("Wynik z tego dnia już istnieje.") }
                    } else {
                        null
                    },
                    singleLine = true,
                )
            }
            item {
                TextButton(onClick = { showAdd = true }) { Text("Nowy parametr") }
            }
            item {
                TextButton(onClick = onOpenAiImport) { Text("Wczytaj wydruk ze zdjęcia") }
            }
            if (onDone != null) {
                item {
                    TextButton(onClick = onDone) { Text("Gotowe") }
                }
            }
        }
    }

    // The dialog is rendered outside the Scaffold and is shown while showAdd is true.
    if (showAdd) {
        NewParamDialog(
            reg,
            openGroup,
            { showAdd = false },
            { key, def ->
                onAddCustom(key, def)
                // Switching to the new parameter's group and clearing the search lets the list
                // show that group right after adding.
                openGroup = def.g
                query = ""
                showAdd = false
            },
        )
    }
}

// "Nowy parametr" modal: name, group and unit of a custom parameter. The key is the
// slug of the name and must not already exist in the catalog or the custom items.
@Composable
private fun NewParamDialog(
    registry: ParamRegistry,
    initialGroup: String,
    onDone: () -> Unit,
    onSave: (String, CustomParam) -> Unit,
) {
    val nameState = remember { mutableStateOf("") }
    val unitState = remember { mutableStateOf("") }
    // The "wyliczenia" group is never offered as a default; "inne" takes its place.
    val groupState = remember { mutableStateOf(if (initialGroup == "wyliczenia") "inne" else initialGroup) }
    val name by nameState
    val unit by unitState
    val group by groupState
    // Recomputed on every recomposition, so the duplicate check follows each keystroke; a blank
    // name never counts as existing.
    val key = ParamRegistry.slug(name)
    val exists = name.isNotBlank() &&
        (registry.catalog.params.containsKey(key) || registry.custom.items.containsKey(key))
    AlertDialog(
        onDismissRequest = onDone,
        title = { Text("Nowy parametr") },
        text = { NewParamDialogContent(exists, nameState, unitState, groupState, registry) },
        confirmButton = {
            TextButton(
                enabled = name.isNotBlank() && !exists,
                // A blank group is saved as "inne", the group custom parameters default to.
                onClick = { onSave(key, CustomParam(name, group.ifBlank { "inne" }, unit)) },
            ) { Text("Dodaj") }
        },
        dismissButton = { TextButton(onClick = onDone) { Text("Anuluj") } },
    )
}

// Common unit picker: ExposedDropdownMenuBox, plus a text field for a custom unit.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnitPicker(value: String, onChange: (String) -> Unit) {
    var open by remember { mutableStateOf(false) }
    // Seeded only once from the initial value; afterwards only menu choices change it.
    var isCustom by remember { mutableStateOf(value.isNotBlank() && value !in COMMON_UNITS) }
    ExposedDropdownMenuBox(expanded = open, onExpandedChange = { open = it }) {
        // This read-only field serves as the dropdown anchor; free typing happens in the second
        // field shown in custom mode.
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable),
            readOnly = true,
            label = { Text("Jednostka") },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = open) },
        )
        ExposedDropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            COMMON_UNITS.forEach { u ->
                DropdownMenuItem(text = { Text(u) }, onClick = { onChange(u); isCustom = false; open = false })
            }
            // "Inna..." clears the unit and shows the free-text field below.
            DropdownMenuItem(text = { Text("Inna...") }, onClick = { onChange(""); isCustom = true; open = false })
        }
    }
    if (isCustom) {
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Jednostka") },
            singleLine = true,
        )
    }
}
