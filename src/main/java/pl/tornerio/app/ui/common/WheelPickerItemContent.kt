/*
 * Supplies the content of each row in a lazy list, choosing between two row renderers by classId.
 * Both renderers read the same items list by index, but they use centerDelegate differently. Wheel
 * rows read it as a State holding a Number, the centre index. Exam rows cast it to a (VisionExam)
 * -> Unit callback, so the caller must pass the matching kind for each classId.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.ui.vision.ExamRow

class WheelPickerItemContent(
    private val items: List<*>,
    private val centerDelegate: Any,
    private val classId: Int,
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // Wheel row: the centred entry is largest and fully opaque, neighbours fade out.
    private val wheelItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val label = items[index] as String
        val distance = abs(index - ((centerDelegate as State<*>).value as Number).toInt())
        Box(
            modifier = Modifier.fillMaxWidth(1f).height(ITEM_H),
            contentAlignment = Alignment.Center,
        ) {
            // The centre row gets titleLarge and every other row gets titleMedium, so size falls
            // off in one step rather than gradually.
            val style = if (distance == 0) {
                MaterialTheme.typography.titleLarge
            } else {
                MaterialTheme.typography.titleMedium
            }
            val weight = if (distance == 0) FontWeight.SemiBold else FontWeight.Normal
            // With the centre at 5, index 6 has distance 1 and alpha 0.55, while index 8 has
            // distance 3 and alpha 0.25.
            val alpha = when (distance) {
                0 -> 1f
                1 -> 0.55f
                else -> 0.25f
            }
            // Keyed on distance, so the layer block is rebuilt only when this row moves relative
            // to the centre.
            val layer: GraphicsLayerScope.() -> Unit = remember(distance) {
                {
                    // Rows away from the centre shrink to 90% on both axes, on top of their
                    // smaller text style.
                    val scale = if (distance == 0) 1f else 0.9f
                    scaleX = scale
                    scaleY = scale
                }
            }
            Text(
                text = label,
                modifier = Modifier.alpha(alpha).graphicsLayer(layer),
                fontWeight = weight,
                textAlign = TextAlign.Center,
                style = style,
            )
        }
    }

    // Exam list row that reports a click on its exam.
    private val examItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val exam = items[index] as VisionExam
        @Suppress("UNCHECKED_CAST")
        val onEdit = centerDelegate as (VisionExam) -> Unit
        val onClick: () -> Unit = remember(onEdit, exam) { { onEdit(exam) } }
        ExamRow(exam, onClick)
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // A composable item lambda compiles to (scope, index, composer, changed).
        @Suppress("UNCHECKED_CAST")
        val content = when (this.classId) {
            0 -> wheelItem
            else -> examItem
        } as (LazyItemScope, Int, Composer, Int) -> Unit
        // The composer and changed flags pass through unchanged, so the chosen lambda composes
        // within the caller's slot.
        content(scope, index, composer, changed)
    }
}
