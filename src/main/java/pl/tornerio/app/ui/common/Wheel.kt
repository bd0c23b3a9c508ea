/*
 * Provides wheel-style pickers: a read-only, select-like text field that opens a dialog, a dialog
 * holding one snapping wheel per column, and a birth-year field built from both. WheelField turns
 * a released press into onOpen, and the caller then shows WheelDialog. WheelDialog copies each
 * column's starting index into a state list, and each WheelPicker writes its settled index back
 * into that list. The whole list reaches onDone only on "Gotowe", so cancelling or dismissing
 * drops the edits. WheelPicker works out the centred row from the scroll position and reports it
 * once scrolling stops.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * Height of one wheel row; it also sets the five-row viewport, the two-row padding and the pixel
 * maths that finds the centred row, so these must stay in step.
 */
val ITEM_H = 44.dp

/**
 * Rok urodzenia — popup z jednym walcem (od bieżącego roku malejąco).
 */
@Composable
fun BirthYearField(
    birthYear: Int?,
    currentYear: Int,
    onChange: (Int?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dialog visibility is local: a press on the field sets it, and cancel or a finished pick
    // clears it.
    var open by remember { mutableStateOf(false) }
    // Years run from currentYear down to 1900 inclusive, so index 0 is the current year; for
    // example, 2024 gives 125 entries. The list is rebuilt only when currentYear changes.
    val years = remember(currentYear) { (currentYear downTo 1900).toList() }
    WheelField(
        label = "Rok urodzenia",
        display = birthYear?.toString() ?: "",
        placeholder = "wybierz rok",
        hint = null,
        onClear = { onChange(null) },
        onOpen = { open = true },
        modifier = modifier.fillMaxWidth(),
    )
    if (open) {
        // With no birth year the wheel opens at currentYear - 30. If that year is not in the list,
        // indexOf gives -1, and coerceAtLeast(0) starts the wheel at the top instead.
        val curYear = birthYear ?: (currentYear - 30)
        WheelDialog(
            title = "Rok urodzenia",
            columns = listOf(
                WheelColumn(
                    selected = years.indexOf(curYear).coerceAtLeast(0),
                    items = years.map { it.toString() },
                ),
            ),
            onDismiss = { open = false },
            onDone = { (y) ->
                onChange(years[y])
                open = false
            },
        )
    }
}

/**
 * Content of one wheel: its starting index into items and the labels it shows.
 */
data class WheelColumn(val selected: Int, val items: List<String>)

/** Pole w stylu select. */
@Composable
fun WheelField(
    label: String,
    display: String,
    modifier: Modifier = Modifier,
    placeholder: String,
    isError: Boolean = false,
    hint: String? = null,
    onClear: () -> Unit,
    onOpen: () -> Unit,
) {
    val src = remember { MutableInteractionSource() }
    /**
     * Only a Release opens the dialog, so a press that is cancelled does not. The key is the
     * remembered source, so the collector lives as long as the field.
     */
    LaunchedEffect(src) { src.interactions.collect { if (it is PressInteraction.Release) onOpen() } }
    /**
     * The supporting slot is passed only when a hint exists, so no empty supporting area is
     * reserved.
     */
    val supporting: (@Composable () -> Unit)? = if (hint != null) {
        { Text(hint) }
    } else {
        null
    }
    /**
     * Read-only, the field ignores typing, and its text changes only through display. It stays
     * enabled: a disabled text field emits no presses, so it could never open the dialog.
     */
    OutlinedTextField(
        value = display,
        onValueChange = {},
        modifier = modifier,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        trailingIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The clear button shows only while something is displayed; what clearing means is
                // up to the caller, and BirthYearField passes null.
                if (display.isNotEmpty()) {
                    IconButton(onClick = onClear) {
                        Icon(Icons.Default.Close, contentDescription = "Wyczyść $label")
                    }
                }
                Icon(Icons.Default.ArrowDropDown, contentDescription = null)
            }
        },
        supportingText = supporting,
        isError = isError,
        singleLine = true,
        readOnly = true,
        interactionSource = src,
    )
}

/** Dialog z walcami; [onDone] dostaje wybrane indeksy kolejnych kolumn po „Gotowe”. */
@Composable
@OptIn(ExperimentalLayoutApi::class)
fun WheelDialog(
    title: String,
    columns: List<WheelColumn>,
    onDismiss: () -> Unit,
    onDone: (List<Int>) -> Unit,
    extra: (@Composable () -> Unit)? = null,
) {
    // Per-column indices are seeded once; remember has no key, so a change to columns while the
    // dialog is shown does not reset them. onDone receives this list itself.
    val state = remember { columns.map { it.selected }.toMutableStateList() }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onDone(state) }) { Text("Gotowe") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Anuluj") } },
        title = { Text(title) },
        text = {
            Column {
                // Wheels are 100 dp wide, and FlowRow wraps them onto new rows when they do not
                // fit the dialog width.
                FlowRow(
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Each wheel writes into its own column slot, so the order of indices passed
                    // to onDone matches the order of columns.
                    columns.forEachIndexed { col, column ->
                        WheelPicker(
                            items = column.items,
                            selected = state[col],
                            onSelect = { state[col] = it },
                            modifier = Modifier.width(100.dp),
                        )
                    }
                }
                // Optional caller content, shown below the wheels.
                extra?.invoke()
            }
        },
    )
}

/**
 * Walec z przyciąganiem do środka (snap center).
 * onSelect po zatrzymaniu przewijania.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun WheelPicker(
    items: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The starting index is clamped into range, and with no items it is 0; the list state uses it
    // only when first created.
    val state = rememberLazyListState(selected.coerceIn(0, maxOf(items.size - 1, 0)))
    // Together with the fling behaviour, the provider makes every fling end with a row centred; it
    // is rebuilt only if the list state changes.
    val provider = remember(state) { SnapLayoutInfoProvider(state, SnapPosition.Center) }
    val snap = rememberSnapFlingBehavior(provider)
    val density = LocalDensity.current
    val itemPx = with(density) { ITEM_H.toPx() }
    // Indeks najbliższy środka, liczony z przesunięcia pierwszej widocznej pozycji.
    val center by remember {
        // The top padding of two rows puts the first visible item in the middle slot at offset 0,
        // so the centred row is that item plus the rounded fraction scrolled past it. For example,
        // with itemPx 132, index 10 and offset 70: 10 + (0.53 + 0.5).toInt() = 11.
        derivedStateOf {
            val offset = state.firstVisibleItemScrollOffset
            state.firstVisibleItemIndex +
                (offset.toFloat() / itemPx + 0.5f).toInt()
        }
    }
    // onSelect, gdy przewijanie się zatrzyma.
    LaunchedEffect(state.isScrollInProgress) {
        // This runs whenever scrolling starts or stops. On a stop it reports the centre clamped
        // into the items, which also happens once at first composition with the starting index.
        if (!state.isScrollInProgress && items.isNotEmpty()) {
            onSelect(center.coerceIn(0, items.lastIndex))
        }
    }
    // Five rows are visible and the highlight fills the middle one; the two-row vertical padding
    // lets the first and last items reach it.
    Box(modifier.height(ITEM_H * 5), contentAlignment = Alignment.Center) {
        // Highlight celu.
        Box(
            Modifier
                .fillMaxWidth()
                .height(ITEM_H)
                .background(
                    MaterialTheme.colorScheme.surfaceContainerHighest,
                    MaterialTheme.shapes.small,
                ),
        )
        LazyColumn(
            state = state,
            flingBehavior = snap,
            contentPadding = PaddingValues(vertical = ITEM_H * 2),
            modifier = Modifier.fillMaxWidth(),
        ) {
            itemsIndexed(items) { i, n ->
                Box(
                    Modifier.height(ITEM_H).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The style follows the live centre, so the highlight moves while scrolling,
                    // before onSelect fires: the centred row is largest and opaque, and rows
                    // further away shrink to 92% and fade (distance 1 gives 0.55, more 0.25).
                    val distance = abs(i - center)
                    Text(
                        n,
                        modifier = Modifier
                            .alpha(if (distance == 0) 1f else if (distance == 1) 0.55f else 0.25f)
                            .graphicsLayer {
                                val s = if (distance == 0) 1f else 0.92f
                                scaleX = s
                                scaleY = s
                            },
                        style = if (distance == 0) {
                            MaterialTheme.typography.titleLarge
                        } else {
                            MaterialTheme.typography.titleMedium
                        },
                        fontWeight = if (distance == 0) FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
