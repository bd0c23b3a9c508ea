/*
 * Renders a vertical list of string ids that the user can reorder, either by dragging a grip icon
 * or through accessibility actions, and uses a pure list helper for each single-element move. The
 * composable keeps a local copy of the order and some drag state: which key is held, its vertical
 * offset, and the last measured row height. While the finger moves, drag events rewrite that local
 * copy one slot at a time, and the caller gets the result through onReorder. The local copy is
 * rebuilt whenever the caller passes a different ids list.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import pl.tornerio.app.ui.icons.Lucide

/** Pure move of one element. Out-of-range or no-op returns the list as-is. */
fun <T> List<T>.moved(from: Int, to: Int): List<T> {
    // Equal indices, or any index outside 0..lastIndex, return early, so an empty list always
    // comes back unchanged.
    if (from == to || from !in indices || to !in indices) return this
    // Removing first shifts the later elements down, and inserting at to then places the element
    // at exactly index to; for example [a,b,c,d].moved(0,2) removes a to give [b,c,d], then
    // inserts it at 2 to give [b,c,a,d].
    return toMutableList().apply { add(to, removeAt(from)) }
}

/** Drag-to-reorder list: the dragged row follows the finger and the new order is passed
 *  to [onReorder] on drop. Each row also offers accessibility actions to move it up or down.
 *
 *  The row's drag handle is pointerInput-bound to the row key, so look-up is by id, not by
 *  the row's captured index (which goes stale after the reorder shuffles the list under the
 *  finger). */
@Composable
fun ReorderList(
    ids: List<String>,
    label: (String) -> String,
    onReorder: (List<String>) -> Unit,
    trailing: @Composable RowScope.(String) -> Unit,
) {
    // Keyed on ids, so a new list from the caller discards any locally reordered copy, while moves
    // made here survive recomposition as long as ids stays equal.
    var order by remember(ids) { mutableStateOf(ids) }
    // Holds the id rather than an index of the row being dragged; null means no drag is in
    // progress.
    var draggingKey by remember { mutableStateOf<String?>(null) }
    // Pixel offset of the dragged row from its current slot; it is reduced by whole rows each time
    // the row changes slot.
    var dragOffsetY by remember { mutableFloatStateOf(0f) }
    // Starts at 1 rather than 0 so the division in onDrag never divides by zero before a row has
    // been measured; every row is assumed to have the last measured height.
    var rowHeightPx by remember { mutableIntStateOf(1) }
    val haptic = LocalHapticFeedback.current
    val cs = MaterialTheme.colorScheme

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        order.forEach { key ->
            key(key) {
                val isDragging = key == draggingKey
                // Read from the current order at composition time, so the accessibility actions
                // below act on the row's position as of this composition.
                val idx = order.indexOf(key)
                val rowShape = MaterialTheme.shapes.small
                // The dragged row is drawn above its siblings through zIndex and displaced only
                // through graphicsLayer, so the other rows keep their layout slots while the
                // finger moves.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .onSizeChanged { sz -> if (sz.height > 0) rowHeightPx = sz.height }
                        .zIndex(if (isDragging) 1f else 0f)
                        .graphicsLayer { translationY = if (isDragging) dragOffsetY else 0f }
                        // Dragged row gets a shadow + surfaceContainerHigh background; siblings
                        // stay flat. Clipped so the background follows the rounded shape.
                        .then(if (isDragging) Modifier
                            .shadow(elevation = 6.dp, shape = rowShape)
                            .clip(rowShape)
                            .background(cs.surfaceContainerHigh)
                        else Modifier)
                        .semantics(mergeDescendants = false) {
                            // Only moves that fit the position are offered: the first row has no
                            // move-up action and the last row no move-down action.
                            customActions =
                                listOfNotNull(
                                    if (idx > 0) CustomAccessibilityAction("Przesuń wyżej") {
                                        // Unlike dragging, an accessibility move reports the new
                                        // order to onReorder right after each single step.
                                        order = order.moved(idx, idx - 1); onReorder(order); true
                                    } else null,
                                    if (idx < order.lastIndex) CustomAccessibilityAction("Przesuń niżej") {
                                        order = order.moved(idx, idx + 1); onReorder(order); true
                                    } else null,
                                )
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Lucide.gripVertical, null,
                        Modifier
                            .pointerInput(key, ids, onReorder) {
                                // Both onDragEnd and onDragCancel clear the drag state and pass
                                // the current local order to onReorder, so a cancelled gesture
                                // still reports any slots already moved.
                                detectDragGestures(
                                    onDragStart = {
                                        draggingKey = key; dragOffsetY = 0f
                                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    },
                                    onDragEnd = { draggingKey = null; dragOffsetY = 0f; onReorder(order) },
                                    onDragCancel = { draggingKey = null; dragOffsetY = 0f; onReorder(order) },
                                    onDrag = { change, drag ->
                                        change.consume()
                                        dragOffsetY += drag.y
                                        val cur = order.indexOf(key)
                                        val steps = (dragOffsetY / rowHeightPx).roundToInt()
                                        val target = (cur + steps).coerceIn(0, order.lastIndex)
                                        if (target != cur) {
                                            // Example with rows 100 px tall: the dragged row is at
                                            // index 1 and the accumulated offset is 160 px, so
                                            // steps = round(1.6) = 2 and target = 3, clamped to
                                            // lastIndex; after the move the offset becomes 160 −
                                            // 200 = −40.
                                            order = order.moved(cur, target)
                                            // Subtract the slot delta from the drag offset so we
                                            // keep following the finger across the row boundary
                                            // (without this the row would jump back by one slot).
                                            dragOffsetY -= (target - cur) * rowHeightPx
                                            // The haptic tick fires once per slot change, not on
                                            // every drag event.
                                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                        }
                                    },
                                )
                            }
                            .padding(start = 4.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                            .size(22.dp),
                        tint = if (isDragging) cs.primary else cs.onSurfaceVariant,
                    )
                    // The label takes the remaining width, which pushes the trailing content to
                    // the row's end.
                    Text(label(key), Modifier.weight(1f))
                    trailing(key)
                }
            }
        }
    }
}
