/*
 * Carries up to three captured values and a classId, and acts as one-argument callback whose
 * branch classId chooses at each call. invoke casts the argument and f0, f1 and f2 to the types
 * that branch expects. The branches pick from a list, forward update objects to a callback and
 * then clear a state,
 * draw a sparkline, hit-test taps on plotted points, start a backup save and request notification
 * permission (the label reorder is LabelMoveAction in ui/settings). The secondary constructors lay their arguments into f0, f1 and
 * f2 in the slots their branch reads; a classId that doesn't match the stored values fails with
 * ClassCastException.
 */
package pl.tornerio.app.ui.common

import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.text.HexFormatKt
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.domain.Point
import pl.tornerio.app.ui.calendar.EventUiUpdate
import pl.tornerio.app.ui.main.MainScreenUpdate
import pl.tornerio.app.ui.results.ChartColors
import pl.tornerio.app.ui.results.SparklineY

// Up to three captured values plus a classId that selects which callback body runs.
@Suppress("UNCHECKED_CAST")
class WheelCallback(
    private val f0: Any?,
    private val f1: Any?,
    private val f2: Any?,
    private val classId: Int,
) : Function1<Any?, Any?> {
    // The trailing flag only tells this overload apart; here f1 is passed before f0.
    constructor(classId: Int, f1: Any?, f0: Any?, f2: Any?, flag: Boolean) : this(f0, f1, f2, classId)

    /**
     * Stores the launcher in f0, the password state in f1 and the dialog flag in f2, with classId
     * 8.
     */
    constructor(
        launcher: ManagedActivityResultLauncher<*, *>,
        dialogVisible: MutableState<*>,
        password: MutableState<*>,
    ) : this(launcher, password, dialogVisible, 8)

    /**
     * Every branch returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> {
                // Only the first element of the selection is read, as an index into f1; it must
                // lie within that list, or the lookup throws.
                val selection = arg as List<*>
                (f2 as MutableState<Boolean>).value = false
                val index = (selection[0] as Number).toInt()
                val picked = (f1 as List<*>)[index]
                (f0 as (Any?) -> Any?)(picked)
                Unit
            }
            5 -> {
                val drawScope = arg as DrawScope
                val points = f1 as List<Point>
                // Nothing is drawn for an empty point list.
                if (points.isNotEmpty()) {
                    val values = ArrayList<Double>(points.size)
                    for (point in points) {
                        values.add(point.value)
                    }
                    val bands = f0 as List<*>
                    // The vertical range comes from the point values together with the band edges,
                    // so min and max cover both.
                    val domain = HexFormatKt.chartDomain(values, HexFormatKt.bandEdges(bands))
                    val min = (domain.first as Number).toDouble()
                    val max = (domain.second as Number).toDouble()
                    // The 3 dp padding is shared by the y mapper and the x and y helpers below.
                    val pad = with(drawScope) { 3.dp.toPx() }
                    val start = HexFormatKt.epoch(points.first().date)
                    val end = HexFormatKt.epoch(points.last().date)
                    val colors = f2 as ChartColors
                    val width = drawScope.size.width
                    val toY = SparklineY(drawScope, pad, min, max)
                    // The band is drawn before the line and the dot, so the plot is painted over
                    // it.
                    HexFormatKt.drawBand_T042LqI(drawScope, bands, colors.bandOpt, min, max, 0.0f, width, toY)
                    // The line needs at least two points; a single point still gets the dot below.
                    if (points.size > 1) {
                        val path = Path()
                        points.forEachIndexed { index, point ->
                            val x = HexFormatKt.`Sparkline__jt2gSs$lambda$10$lambda$9$x`(points, end, start, drawScope, pad, point.date)
                            val y = HexFormatKt.`Sparkline__jt2gSs$lambda$10$lambda$9$y`(drawScope, pad, min, max, point.value)
                            // The first point starts the path and every later one extends it.
                            if (index == 0) {
                                path.moveTo(x, y)
                            } else {
                                path.lineTo(x, y)
                            }
                        }
                        val stroke = Stroke(width = with(drawScope) { 1.6.dp.toPx() }, join = StrokeJoin.Round)
                        drawScope.drawPath(path, colors.plot, style = stroke)
                    }
                    // The last point is marked with a filled circle in the plot color.
                    val last = points.last()
                    val radius = with(drawScope) { 2.6.dp.toPx() }
                    val center = Offset(
                        HexFormatKt.`Sparkline__jt2gSs$lambda$10$lambda$9$x`(points, end, start, drawScope, pad, last.date),
                        HexFormatKt.`Sparkline__jt2gSs$lambda$10$lambda$9$y`(drawScope, pad, min, max, last.value),
                    )
                    drawScope.drawCircle(colors.plot, radius, center)
                }
                Unit
            }
            6 -> {
                val position = arg as Offset
                // 24 times density is 24 dp in pixels; at density 2 the radius is 48 px, and the
                // squared form, 2304, is compared against squared distances so no square root is
                // needed.
                val radius = (f0 as PointerInputScope).density * 24
                val hitRadiusSquared = radius * radius
                val placed = (f1 as HashMap<*, *>).entries
                val iterator = placed.iterator()
                // The loop keeps the entry whose offset lies nearest the tap; an empty map leaves
                // best null.
                var best = if (iterator.hasNext()) iterator.next() else null
                if (best != null && iterator.hasNext()) {
                    var d = ((best.value as Offset) - position).getDistanceSquared()
                    do {
                        val next = iterator.next()
                        val dd = ((next.value as Offset) - position).getDistanceSquared()
                        // The comparison is strict, so among equally near entries the earlier one
                        // in iteration order wins.
                        if (d.compareTo(dd) > 0) {
                            best = next
                            d = dd
                        }
                    } while (iterator.hasNext())
                }
                // Only a point within the touch radius counts as hit.
                val hit = best?.takeIf { ((it.value as Offset) - position).getDistanceSquared() < hitRadiusSquared }
                val key = hit?.key as Pair<*, *>?
                val selection = f2 as MutableState<Pair<*, *>?>
                // Tapping the selected point again clears the selection.
                selection.value = if (key != selection.value) key else null
                Unit
            }
            7 -> {
                val updated = arg as ResultEntity
                (f0 as (Any?, Any?) -> Any?)(updated, f1 as ResultEntity?)
                (f2 as MutableState<Any?>).value = null
                Unit
            }
            8 -> {
                val save = f0 as ManagedActivityResultLauncher<String, *>
                val dialogVisible = f2 as MutableState<Boolean>
                val password = f1 as MutableState<CharArray?>
                val chars = arg as CharArray?
                dialogVisible.value = false
                password.value = chars
                HexFormatKt.skipNext = true
                // The suggested file name is the fixed prefix plus the current local time in
                // yyyy-MM-dd_HH-mm form, ending in .json.
                save.launch("tornerio-kopia_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm")) + ".json")
                Unit
            }
            9 -> {
                val z = arg as Boolean
                // The permission request runs only when switching on, when the flag in f2 is
                // false, and on API 33 or above, where POST_NOTIFICATIONS is a runtime permission;
                // in that case this branch does not send the update.
                if (z && !(f2 as MutableState<Boolean>).value && Build.VERSION.SDK_INT >= 33) {
                    (f1 as ManagedActivityResultLauncher<String, *>).launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    (f0 as (Any?) -> Any?)(MainScreenUpdate(1, z))
                }
                Unit
            }
            10 -> {
                val draftText = arg as String
                val id = (f1 as EventLabel).id
                (f0 as (Any?, Any?) -> Any?)(id, draftText)
                (f2 as MutableState<Any?>).value = null
                Unit
            }
            12 -> {
                val toHistory = arg as Boolean
                val labels = f1 as List<*>
                val notes = f2 as String
                (f0 as (Any?) -> Any?)(EventUiUpdate(labels, notes, toHistory, 1))
                Unit
            }
            else -> {
                val fromAttach = arg as Boolean
                val photos = f1 as ArrayList<*>
                val activeIds = f2 as String
                (f0 as (Any?) -> Any?)(EventUiUpdate(photos, activeIds, fromAttach, 2))
                Unit
            }
        }
    }
}
