/*
 * Small building blocks the screens share: cards, muted text, choice chips, form fields, a form
 * column with its header bar, an empty state, a metric tile, a divider line and the logo. Plain
 * Material3; colours and type come from the app theme.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import pl.tornerio.app.R
import pl.tornerio.app.domain.Status
import pl.tornerio.app.ui.icons.Lucide

// Odstępy między polami formularza.
object Spacing {
    /**
     * Only one spacing step is defined here, and none of the components in this file read it; they
     * use literal dp values.
     */
    val small = 8.dp
}

// Karta bez wewnętrznego odstępu; treść sama ustala swój padding.
@Composable
fun HealthCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Content goes straight to the Card, so the lambda runs in the Card's own ColumnScope with no
    // padding added. Only the container colour is overridden, set to surfaceContainerLow.
    Card(
        modifier,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
        content = content,
    )
}

// Karta sekcji: tytuł z opcjonalną akcją po prawej, podtytuł i objaśnienie, potem treść.
@Composable
fun SectionCard(
    title: String,
    subtitle: String? = null,
    note: String? = null,
    right: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    HealthCard(Modifier.fillMaxWidth()) {
        // The 8.dp gaps fall only between children that are actually emitted, so a null subtitle
        // or note leaves no empty gap.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title all the width the right slot does not use, which pins
                // the optional action to the end of the row.
                Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                right?.invoke()
            }
            // Subtitle and note use the same Muted style and always appear in this order, above
            // the content.
            subtitle?.let { Muted(it) }
            note?.let { Muted(it) }
            content()
        }
    }
}

// Tekst drugoplanowy.
@Composable
fun Muted(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

// Wybór jednej opcji z par (klucz, etykieta).
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> ChoiceChips(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    // FlowRow wraps chips onto further lines when they do not fit the width, instead of clipping
    // or scrolling them.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((key, label) in options) {
            // A chip is selected by equality with selected, so a value matching no key highlights
            // none and duplicate keys highlight together. Clicking a selected chip calls onSelect
            // again and never deselects it. In the index overload, labels ["A", "B"] with selected
            // 1 highlight "B".
            FilterChip(selected = key == selected, onClick = { onSelect(key) }, label = { Text(label) })
        }
    }
}

// Te same chipy po samych etykietach; onClick dostaje indeks.
@Composable
fun ChoiceChips(labels: List<String>, selected: Int, onClick: (Int) -> Unit) =
    ChoiceChips(labels.mapIndexed { i, label -> i to label }, selected, onClick)

/**
 * A label-only wrapper over OutlinedTextField; singleLine defaults to true, so multi-line input
 * such as notes must pass false.
 */
@Composable
fun LabeledField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
) {
    OutlinedTextField(value, onValueChange, modifier, label = { Text(label) }, singleLine = singleLine)
}

// Pole liczby z klawiaturą numeryczną.
@Composable
fun NumField(label: String, value: String, onChange: (String) -> Unit, modifier: Modifier = Modifier) {
    // The Decimal keyboard only changes the keys offered. The value stays an unfiltered String, so
    // callers must parse it and handle text that is not a number.
    OutlinedTextField(
        value, onChange, modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )
}

// Przewijana kolumna formularza pod paskiem Scaffold.
@Composable
fun FormColumn(padding: PaddingValues, content: @Composable ColumnScope.() -> Unit) {
    // The order of modifiers matters: the Scaffold padding is applied outside the scroll so
    // content starts below the bar, and the inner 16.dp sits inside the scroll so it scrolls with
    // the content.
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

// Pasek formularza: wstecz, tytuł i przycisk zapisu.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HeaderBar(title: String, onBack: () -> Unit, actionLabel: String, actionEnabled: Boolean, onAction: () -> Unit) {
    // actionEnabled only greys out and blocks the text action; the back button is always active.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Lucide.ArrowLeft, "Wróć") } },
        actions = { TextButton(onClick = onAction, enabled = actionEnabled) { Text(actionLabel) } },
    )
}

@Composable
fun EmptyState(title: String, text: String, actionLabel: String, onAction: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Muted(text)
        Button(onClick = onAction) { Text(actionLabel) }
    }
}

// Kafelek z liczbą; status barwi wartość.
@Composable
fun MetricTile(
    label: String,
    value: String,
    sub: String,
    modifier: Modifier = Modifier,
    status: Status? = null,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole tile, padding included, responds to taps.
    HealthCard(modifier) {
        Column(Modifier.clickable(onClick = onClick).fillMaxWidth().padding(12.dp)) {
            Muted(label)
            Text(
                value,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = status?.let { statusFg(it) } ?: MaterialTheme.colorScheme.onSurface,
            )
            Muted(sub)
        }
    }
}

// Cienka linia między wierszami.
@Composable
fun RowLine() {
    HorizontalDivider(Modifier.padding(vertical = 4.dp))
}

@Composable
fun LogoImage(modifier: Modifier = Modifier) {
    // The "Tornerio" description makes the logo announced by accessibility services rather than
    // skipped as decoration.
    Image(painterResource(R.drawable.ic_launcher), "Tornerio", modifier)
}
