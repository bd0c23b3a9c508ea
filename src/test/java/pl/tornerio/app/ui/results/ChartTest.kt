/*
 * Renders the two chart composables at an 80 dp width with one point each, then taps that point to
 * bring up a tooltip. GraphicsMode NATIVE makes Robolectric run real drawing, so drawing into a
 * bitmap actually runs the charts' drawing code. The test has no assertion. It passes when
 * drawing, tapping and redrawing complete without an exception.
 */
package pl.tornerio.app.ui.results

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.Status
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartTest {
    @Test
    fun aTooltipWiderThanANarrowChartIsDrawn() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A single point, so it is the only target a tap can hit.
        val one = listOf(Point("2025-03-01", 13.5))
        activity.setContent {
            Column {
                // 80 dp is narrow enough that the tooltip text is wider than the chart.
                ValueChart(one, null, null, { Status.None }, Modifier.width(80.dp).testTag("value"), suffix = "g/dl")
                MultiLineChart(listOf(LineSeries("Prawe (OP)", one, Color.Red)), Modifier.width(80.dp).testTag("multi"), suffix = "mmHg")
            }
        }
        val view = activity.window.decorView
        // Idles the looper so pending composition and layout finish, then draws the whole window
        // into a bitmap of the view's size.
        val draw = { shadowOf(Looper.getMainLooper()).idle(); view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))) }
        draw()
        val density = activity.resources.displayMetrics.density
        // The single point stands in the middle of each plot: its x and y from the chart's paddings.
        for ((tag, x, y) in listOf(Triple("value", 44 + 11, 16 + 95), Triple("multi", 48 + 9, 14 + 81))) {
            // The chart is located by its test tag, and its bounds are in window pixels.
            val box = Screen(activity).nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.boundsInWindow
            // Using one timestamp for both events makes a down followed by an up at the same spot:
            // a tap.
            val t = SystemClock.uptimeMillis()
            for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                activity.dispatchTouchEvent(MotionEvent.obtain(t, t, a, box.left + x * density, box.top + y * density, 0))
            }
            // Redrawing after the tap renders the tooltip at the narrow width.
            draw()
        }
    }
}
