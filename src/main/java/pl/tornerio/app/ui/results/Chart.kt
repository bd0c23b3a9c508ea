/*
 * Draws result charts on a Compose Canvas: a compact sparkline, a full single-series chart with
 * reference bands, markers, a limit line and a tooltip, and a chart with several coloured series.
 * All three size the value axis through chartDomain and place ISO dates on a proportional
 * epoch-day x axis through epoch, so the gaps between measurements show as distance. ValueChart
 * and MultiLineChart record each point's centre while drawing, in storage remembered alongside the
 * data. Their tap handlers hit-test against those centres and set a selection state. Setting it
 * redraws the canvas, which then paints the highlight and tooltip. TrendChart feeds one
 * parameter's series, bands and markers from the registry to the full chart, and ValuePosition
 * shows a single value on a bar against its bands.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import pl.tornerio.app.data.model.Marker
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.hasRange
import pl.tornerio.app.domain.nf
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.rangeTxt
import pl.tornerio.app.domain.Status
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.luminanceIsDark
import pl.tornerio.app.ui.common.statusColor
import pl.tornerio.app.ui.common.statusFg

/**
 * Only the band and plot colours switch between the dark and light palettes; the grid, text and
 * tooltip colours come from the Material colour scheme at each call site.
 */
@Composable
private fun chartColors(dark: Boolean): ChartColors =
    if (dark) {
        ChartColors(
            bandOpt = Color(0xFF163A2C),
            bandLab = Color(0xFF1C2536),
            plot = Color(0xFFCDD6E8),
        )
    } else {
        ChartColors(
            bandOpt = Color(0xFFCFEEDD),
            bandLab = Color(0xFFE7ECF3),
            plot = Color(0xFF25324D),
        )
    }

/** Marker anchors and real dates share one proportional epoch-day axis. */
private fun epoch(iso: String): Float =
    LocalDate.parse(iso.take(10)).toEpochDay().toFloat()

/** Value domain: nearby edges widen it, then 12% padding, floored at zero for non-negative data. */
fun chartDomain(vals: List<Double>, edges: List<Double>): Pair<Double, Double> {
    // Precondition: vals must not be empty, because min() and max() throw on an empty list; every
    // caller returns before this when it has no points.
    var lo = vals.min()
    var hi = vals.max()
    // When all values are equal, the range falls back to the value's magnitude, or 1.0 for all
    // zeros, so the 1.2× window for edges is never empty.
    var range = (hi - lo).takeIf { it > 0 } ?: abs(hi).takeIf { it > 0 } ?: 1.0
    // An edge is absorbed if it lies within 1.2 ranges of the current span. Because lo and hi grow
    // as edges are taken, the window can widen, so the order of edges can decide whether a far
    // edge joins. Example: vals [4, 6] and edges [3.5, 20] give range 2 and window 1.6..8.4, so
    // 3.5 joins and 20 is ignored.
    for (edge in edges) {
        if (edge >= lo - range * 1.2 && edge <= hi + range * 1.2) {
            lo = min(lo, edge)
            hi = max(hi, edge)
        }
    }
    // Recomputed after absorbing edges. For a flat series [5] with no edges it is 20% of |5| =
    // 1.0, so pad is 0.12 and the domain is 4.88..5.12. In the earlier example the range is 2.5,
    // the pad is 0.3 and the domain is 3.2..6.3.
    range = (hi - lo).takeIf { it > 0 } ?: (abs(hi) * 0.2).takeIf { it > 0 } ?: 1.0
    val pad = range * 0.12
    lo -= pad
    hi += pad
    // Any lo below zero, whether from padding or from a negative edge, is clamped to zero when
    // every value is non-negative; drawBand then clips a band that reaches below zero.
    if (vals.min() >= 0 && lo < 0) lo = 0.0
    return lo to hi
}

/** Round 1/2/5/10-step ticks covering [lo, hi]. */
fun niceTicks(lo: Double, hi: Double, n: Int): List<Double> {
    // Guards against a zero or negative span, so log10 below always gets a positive argument.
    val range = (hi - lo).takeIf { it > 0 } ?: 1.0
    // The target step is the span split into n parts, then snapped to 1, 2, 5 or 10 times a power
    // of ten.
    val rough = range / n
    val magnitude = 10.0.pow(floor(log10(rough)))
    val normalized = rough / magnitude
    // Example: lo 3.2, hi 6.3 and n 4 give rough 0.775, magnitude 0.1 and normalized 7.75, so the
    // multiplier is 10 and the step is 1.0.
    val multiplier = when {
        normalized >= 7.5 -> 10.0
        normalized >= 3.5 -> 5.0
        normalized >= 1.5 -> 2.0
        else -> 1.0
    }
    val step = multiplier * magnitude
    val ticks = mutableListOf<Double>()
    // The first tick is the smallest multiple of step at or above lo. Continuing the example, the
    // ticks are 4, 5 and 6, and 7 stops the loop because it is past 6.3.
    var tick = ceil(lo / step) * step
    // The small tolerance keeps a tick that equals hi from being lost to floating-point drift from
    // repeated addition.
    while (tick <= hi + step * 1e-6) {
        // Rounding to eight decimals strips accumulated error such as 0.30000000000000004, so the
        // labels print cleanly.
        ticks += Math.round(tick * 1e8) / 1e8
        tick += step
    }
    return ticks
}

/**
 * Flattens any number of optional bands into their non-null edges; for example, [1.0, null] plus
 * null gives [1.0]. The result feeds chartDomain.
 */
private fun bandEdges(vararg bands: List<Double?>?): List<Double> =
    bands.flatMap { it.orEmpty() }.filterNotNull()

/** A null side is open; an invalid optimum/lab band is suppressed whole. */
private fun DrawScope.drawBand(
    band: List<Double?>?,
    color: Color,
    domainLo: Double,
    domainHi: Double,
    x: Float,
    width: Float,
    map: (Double) -> Float,
) {
    // Index 0 is the lower bound and index 1 the upper bound; at least two entries and one
    // non-null side are required.
    if (band == null || band.size < 2 || (band[0] == null && band[1] == null)) return
    // The upper bound is the top edge of the rectangle. An open upper side becomes domainHi, and
    // the value is clamped to it, just as the lower bound is clamped to domainLo.
    val upper = min(band[1] ?: domainHi, domainHi)
    val lower = max(band[0] ?: domainLo, domainLo)
    // An inverted band, or one lying wholly outside the domain, ends with upper ≤ lower and is
    // skipped. Example: band [12, 15] on domain 0..10 gives upper 10 and lower 12, so nothing is
    // drawn. Band [3, null] fills from 10 down to 3.
    if (upper <= lower) return
    // map turns larger values into smaller y, so the top comes from the upper bound and bottom -
    // top is positive.
    val top = map(upper)
    val bottom = map(lower)
    drawRect(color, Offset(x, top), Size(width, bottom - top))
}

/**
 * Compact trend: optimum band, polyline and latest point only; no grid or tooltip.
 */
@Composable
fun Sparkline(
    points: List<Point>,
    optBand: List<Double?>?,
    modifier: Modifier = Modifier,
    height: Dp = 40.dp,
) {
    val colors = chartColors(MaterialTheme.colorScheme.background.luminanceIsDark())
    Canvas(
        modifier
            .fillMaxWidth()
            .height(height),
    ) {
        // An empty list draws nothing; chartDomain would throw on it.
        if (points.isEmpty()) return@Canvas
        val values = points.map { it.value }
        // Only the optimum band widens the domain here.
        val (domainLo, domainHi) = chartDomain(values, bandEdges(optBand))
        val padding = 3.dp.toPx()
        val firstEpoch = epoch(points.first().date)
        val lastEpoch = epoch(points.last().date)
        // Dates map linearly between 3dp insets. A single point, or all points on one day, is
        // centred, which also avoids dividing by zero.
        fun x(date: String): Float =
            if (points.size == 1 || lastEpoch == firstEpoch) size.width / 2
            else padding + (epoch(date) - firstEpoch) / (lastEpoch - firstEpoch) * (size.width - padding * 2)
        // The axis is inverted, so domainLo sits at the bottom inset and domainHi at the top.
        fun y(value: Double): Float =
            (size.height - padding - (value - domainLo) / (domainHi - domainLo) * (size.height - padding * 2)).toFloat()

        // The band spans the whole canvas width and is drawn first, so the line sits on top of it.
        drawBand(optBand, colors.bandOpt, domainLo, domainHi, 0f, size.width, ::y)
        // A lone point gets no path, only the dot below.
        if (points.size > 1) {
            val path = Path()
            points.forEachIndexed { index, point ->
                val px = x(point.date)
                val py = y(point.value)
                if (index == 0) path.moveTo(px, py) else path.lineTo(px, py)
            }
            drawPath(path, colors.plot, style = Stroke(width = 1.6.dp.toPx(), join = StrokeJoin.Round))
        }
        // The latest point always gets a dot, even when it is the only one.
        val last = points.last()
        drawCircle(colors.plot, radius = 2.6.dp.toPx(), center = Offset(x(last.date), y(last.value)))
    }
}

/**
 * Full result chart: points and numbered markers on a proportional epoch-day x axis,
 * with reference bands, value ticks, an optional limit line and a tap tooltip.
 */
@Composable
fun ValueChart(
    points: List<Point>,
    optBand: List<Double?>?,
    labBand: List<Double?>?,
    statusOf: (Double) -> Status,
    modifier: Modifier = Modifier,
    height: Dp = 230.dp,
    compact: Boolean = false,
    markers: List<Marker> = emptyList(),
    limit: Double? = null,
    suffix: String = "",
    statusLabel: (Status) -> String = { "" },
) {
    // Compact mode hands off to Sparkline, which ignores labBand, markers, limit, statusOf and tap
    // selection.
    if (compact) {
        Sparkline(points, optBand, modifier, height)
        return
    }

    val dark = MaterialTheme.colorScheme.background.luminanceIsDark()
    val colors = chartColors(dark)
    val grid = MaterialTheme.colorScheme.outlineVariant
    val axisText = MaterialTheme.colorScheme.onSurfaceVariant
    val inkText = MaterialTheme.colorScheme.onSurface
    val surface = MaterialTheme.colorScheme.surface
    val tooltipBg = MaterialTheme.colorScheme.inverseSurface
    val tooltipText = MaterialTheme.colorScheme.inverseOnSurface
    val warn = statusColor(Status.Warn, dark)
    val bad = statusColor(Status.Bad, dark)
    val axisLabelStyle = TextStyle(color = axisText, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
    // Marker colours by kind; when drawing, any kind not in this map takes the "event" colour.
    val markerColors = mapOf(
        "start" to if (dark) Color(0xFF7FA8FF) else Color(0xFF2F6FED),
        "stop" to axisText,
        "event" to warn,
    )
    // Keyed on points, so a new list clears the selection instead of leaving an index that refers
    // to a different list.
    var selected by remember(points) { mutableStateOf<Int?>(null) }
    // Point centres as x,y pairs, filled while drawing and read by tap hit-testing.
    val positions = remember(points) { FloatArray(points.size * 2) }
    val measurer = rememberTextMeasurer()

    val chartModifier = modifier
        .fillMaxWidth()
        .height(height)
        .pointerInput(points) {
            // pointerInput is keyed on points, so the handler restarts with the current list and
            // the matching positions array.
            detectTapGestures { tap ->
                val radius = 24.dp.toPx()
                // This is the squared 24dp radius, compared with squared distances to avoid square
                // roots.
                val maxDistance = radius * radius
                var nearest: Int? = null
                var bestDistance = maxDistance
                // A linear scan keeps the closest centre that lies strictly inside the radius; on
                // a tie the earlier index is kept.
                points.indices.forEach { index ->
                    val dx = positions[index * 2] - tap.x
                    val dy = positions[index * 2 + 1] - tap.y
                    val distance = dx * dx + dy * dy
                    if (distance < bestDistance) {
                        bestDistance = distance
                        nearest = index
                    }
                }
                // Tapping the selected point again, or tapping away from every point, clears the
                // selection; tapping another point switches to it.
                selected = if (nearest != selected) nearest else null
            }
        }

    Canvas(chartModifier) {
        // Nothing is drawn for an empty list, because chartDomain needs values.
        if (points.isEmpty()) return@Canvas
        val values = points.map { it.value }
        // The limit counts as an edge, so a limit near the data stays inside the domain and its
        // line is visible.
        val extraEdges = bandEdges(optBand, labBand) + listOfNotNull(limit)
        val (domainLo, domainHi) = chartDomain(values, extraEdges)

        val leftPad = 44.dp.toPx()
        val rightPad = 14.dp.toPx()
        // Markers need extra top margin for their badges: a badge centred 13dp above the plot with
        // radius 9dp reaches 22dp above it.
        val topPad = (if (markers.isNotEmpty()) 26 else 16).dp.toPx()
        val bottomPad = 24.dp.toPx()
        val plotWidth = size.width - leftPad - rightPad
        val plotHeight = size.height - topPad - bottomPad

        val firstEpoch = epoch(points.first().date)
        val lastEpoch = epoch(points.last().date)
        // Markers dated after the last measurement extend the time axis, so their lines stay on
        // screen.
        val lastMarkerEpoch = markers.maxOfOrNull { epoch(it.date) }
        val visibleLastEpoch = max(lastEpoch, lastMarkerEpoch ?: Float.MIN_VALUE)
        val span = visibleLastEpoch - firstEpoch
        // Padding of 4% on each side keeps the first and last dots off the plot edges. Example:
        // epoch days 100 to 1100 give span 1000, pad 40 and an axis from 60 to 1140.
        val timePad = if (span > 0f) span * 0.04f else 0f
        val domainStart = firstEpoch - timePad
        val domainEnd = visibleLastEpoch + timePad

        // When only a lab band exists, it is shown in the optimum colour.
        val opt = optBand ?: labBand
        // The lab band goes underneath the optimum band only when both exist and differ; the lists
        // are compared by content.
        if (labBand != null && optBand != null && labBand != optBand) {
            drawBand(labBand, colors.bandLab, domainLo, domainHi, leftPad, plotWidth) { value ->
                (topPad + (1 - (value - domainLo) / (domainHi - domainLo)) * plotHeight).toFloat()
            }
        }
        drawBand(opt, colors.bandOpt, domainLo, domainHi, leftPad, plotWidth) { value ->
            (topPad + (1 - (value - domainLo) / (domainHi - domainLo)) * plotHeight).toFloat()
        }

        // Grid lines at nice ticks, labels right-aligned in the Y axis.
        val ticks = niceTicks(domainLo, domainHi, 4)
        // Maps a value into the plot area, with domainHi at topPad and domainLo at topPad +
        // plotHeight; it is the same mapping passed to drawBand above.
        fun centerY(value: Double): Float =
            (topPad + (1 - (value - domainLo) / (domainHi - domainLo)) * plotHeight).toFloat()
        for (tick in ticks) {
            // The tolerance in niceTicks can let a tick sit just past the domain, so ticks outside
            // it are skipped to keep grid lines inside the plot.
            if (tick < domainLo || tick > domainHi) continue
            val y = centerY(tick)
            drawLine(grid, Offset(leftPad, y), Offset(leftPad + plotWidth, y), strokeWidth = 1f)
            // Each label ends 8dp left of the plot and is centred vertically on its grid line.
            val label = measurer.measure(nf(tick), axisLabelStyle)
            drawText(
                label,
                topLeft = Offset(leftPad - label.size.width - 8.dp.toPx(), y - label.size.height / 2),
            )
        }

        // Up to eight year boundaries get dashed lines and year labels;
        // otherwise only the first and last dates are labelled.
        val axisY = size.height - 14.sp.toPx()
        val dash = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 4.dp.toPx()), 0f)

        // With zero span every date collapses to the plot centre, which avoids dividing by a
        // zero-width range.
        fun xForEpochDay(day: Float): Float =
            if (span > 0f) leftPad + (day - domainStart) / (domainEnd - domainStart) * plotWidth
            else leftPad + plotWidth / 2f

        if (span > 0f) {
            // Year ticks start after the first measurement's year and run to the last visible date.
            val firstYear = points.first().date.take(4).toInt()
            // The end year comes from the visible end, so a later marker can add year ticks.
            val lastYear = LocalDate.ofEpochDay(visibleLastEpoch.toLong()).year
            val yearTicks = ((firstYear + 1)..lastYear).toList()
            // If no year boundary falls inside the range, or more than eight do, the axis falls
            // back to labels at its two ends.
            if (yearTicks.isNotEmpty() && yearTicks.size <= 8) {
                yearTicks.forEach { year ->
                    val x = xForEpochDay(LocalDate.of(year, 1, 1).toEpochDay().toFloat())
                    drawLine(grid, Offset(x, topPad), Offset(x, topPad + plotHeight), strokeWidth = 1f, pathEffect = dash)
                    val label = measurer.measure(year.toString(), axisLabelStyle)
                    drawText(label, topLeft = Offset(x - label.size.width / 2, axisY))
                }
            } else {
                val start = measurer.measure(fd(points.first().date), axisLabelStyle)
                drawText(start, topLeft = Offset(leftPad, axisY))
                // The right-hand label shows the last visible date, which may belong to a marker
                // rather than a measurement.
                val endLabel = measurer.measure(fd(LocalDate.ofEpochDay(visibleLastEpoch.toLong()).toString()), axisLabelStyle)
                drawText(endLabel, topLeft = Offset(leftPad + plotWidth - endLabel.size.width, axisY))
            }
        } else {
            // When all points share one day, a single centred date label is drawn.
            val only = measurer.measure(fd(points.first().date), axisLabelStyle)
            drawText(only, topLeft = Offset(xForEpochDay(firstEpoch) - only.size.width / 2, axisY))
        }

        // A limit outside the domain draws nothing; this happens when it is too far from the data
        // to be absorbed as an edge.
        if (limit != null && limit in domainLo..domainHi) {
            val y = centerY(limit)
            drawLine(
                bad,
                Offset(leftPad, y),
                Offset(leftPad + plotWidth, y),
                strokeWidth = 1.2.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 4.dp.toPx()), 0f),
            )
            val labelText = "limit " + nf(limit)
            val label = measurer.measure(labelText, axisLabelStyle.copy(color = bad))
            // The label is right-aligned with the plot and sits 2dp above the dashed line.
            drawText(label, topLeft = Offset(leftPad + plotWidth - label.size.width, y - label.size.height - 2.dp.toPx()))
        }

        // Markers are drawn before the data: a dashed line plus a numbered badge
        // in the top margin, coloured by marker kind.
        markers.forEachIndexed { index, marker ->
            val x = xForEpochDay(epoch(marker.date))
            // The "event" key is always in the map, so getValue does not throw here.
            val markerColor = markerColors[marker.kind] ?: markerColors.getValue("event")
            drawLine(
                markerColor,
                Offset(x, topPad - 6.dp.toPx()),
                Offset(x, topPad + plotHeight),
                strokeWidth = 1.5.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 3.dp.toPx()), 0f),
            )
            // Badge numbers are 1-based positions in the markers list, not in date order.
            drawCircle(markerColor, radius = 9.dp.toPx(), center = Offset(x, topPad - 13.dp.toPx()))
            val number = measurer.measure((index + 1).toString(), TextStyle(color = surface, fontSize = 10.sp, fontWeight = FontWeight.Bold))
            drawText(number, topLeft = Offset(x - number.size.width / 2, topPad - 13.dp.toPx() - number.size.height / 2))
        }

        // firstEpoch and lastEpoch come from the first and last elements, so the axis and this
        // path assume points are ordered by date.
        if (points.size > 1) {
            val path = Path()
            points.forEachIndexed { index, point ->
                val x = xForEpochDay(epoch(point.date))
                val y = centerY(point.value)
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            drawPath(path, colors.plot, style = Stroke(width = 2.dp.toPx(), join = StrokeJoin.Round))
        }
        // The centres written here are what the tap handler hit-tests against, so hits match the
        // layout last drawn.
        points.forEachIndexed { index, point ->
            val center = Offset(xForEpochDay(epoch(point.date)), centerY(point.value))
            positions[index * 2] = center.x
            positions[index * 2 + 1] = center.y
            // A surface-coloured disc 2dp wider than the dot forms a halo that separates the dot
            // from the line and grid lines.
            drawCircle(surface, radius = 5.dp.toPx() + 2.dp.toPx(), center = center)
            drawCircle(statusColor(statusOf(point.value), dark), radius = 5.dp.toPx(), center = center)
            if (selected == index) {
                drawCircle(inkText, radius = 8.dp.toPx(), center = center, style = Stroke(width = 1.5.dp.toPx()))
            }
        }

        val last = points.last()
        val lastCenter = Offset(xForEpochDay(epoch(last.date)), centerY(last.value))
        // The label is the point's cmp text, when present, followed by the formatted value.
        val lastLabel = measurer.measure(
            (last.cmp ?: "") + nf(last.value),
            TextStyle(color = inkText, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace),
        )
        // Within 60dp of the right edge, the label ends at the point instead of being centred,
        // which keeps it on the canvas.
        val labelX = when {
            lastCenter.x > size.width - 60.dp.toPx() -> lastCenter.x - lastLabel.size.width
            else -> lastCenter.x - lastLabel.size.width / 2
        }
        // The label is hidden while the last point is selected, because its tooltip shows the same
        // value.
        if (selected != points.lastIndex) {
            drawText(
                lastLabel,
                topLeft = Offset(labelX, lastCenter.y - lastLabel.size.height - 11.dp.toPx()),
            )
        }

        // The range check makes a selection outside the list draw nothing.
        selected?.takeIf { it in points.indices }?.let { selectedIndex ->
            val point = points[selectedIndex]
            val status = statusOf(point.value)
            // The first line is the date and the value with an optional suffix; a non-blank status
            // label goes on a second line, and the derived note is appended after whatever comes
            // last.
            val description = buildString {
                append(fd(point.date))
                append(" · ")
                append(point.cmp ?: "")
                append(nf(point.value))
                if (suffix.isNotBlank()) append(" ").append(suffix)
                val label = statusLabel(status)
                if (label.isNotBlank()) append("\n").append(label)
                if (point.derived) append(" · wyliczone")
            }
            val tooltipLayout = measurer.measure(
                description,
                TextStyle(color = tooltipText, fontSize = 12.sp, lineHeight = 16.sp),
            )
            val tooltipPad = 8.dp.toPx()
            val tooltipWidth = tooltipLayout.size.width + tooltipPad * 2
            val tooltipHeight = tooltipLayout.size.height + tooltipPad * 2
            // The tooltip is anchored at the centre recorded earlier in this same draw.
            val center = Offset(positions[selectedIndex * 2], positions[selectedIndex * 2 + 1])
            // The horizontal clamp keeps the box inside the canvas, or at its left edge when wider.
            val boxX = (center.x - tooltipWidth / 2f).coerceIn(0f, max(0f, size.width - tooltipWidth))
            // The box goes 12dp above the point if it fits below the top edge, otherwise 12dp
            // below the point.
            val boxY = if (center.y - tooltipHeight - 12.dp.toPx() >= 0f) {
                center.y - tooltipHeight - 12.dp.toPx()
            } else {
                center.y + 12.dp.toPx()
            }
            // The tooltip is drawn last, so it covers the bands, lines, dots and labels.
            drawRoundRect(
                tooltipBg,
                topLeft = Offset(boxX, boxY),
                size = Size(tooltipWidth, tooltipHeight),
                cornerRadius = CornerRadius(9.dp.toPx()),
            )
            drawText(tooltipLayout, topLeft = Offset(boxX + tooltipPad, boxY + tooltipPad))
        }
    }
}

/**
 * Several coloured series on a proportional date axis with nice value ticks,
 * an optional band and a tap tooltip.
 */

@Composable
fun MultiLineChart(series: List<LineSeries>, modifier: Modifier = Modifier, band: Pair<Double, Double>? = null, height: Dp = 200.dp,
                   formatValue: (Double) -> String = { nf(it) }, suffix: String = "") {
    // Points from all series are pooled for the value domain and the time range.
    val allPoints = series.flatMap { it.points }
    // Returning before the Canvas is created means a chart with no points takes no space.
    if (allPoints.isEmpty()) return
    val dark = MaterialTheme.colorScheme.background.luminanceIsDark()
    val colors = chartColors(dark)
    val grid = MaterialTheme.colorScheme.outlineVariant
    val axisText = MaterialTheme.colorScheme.onSurfaceVariant
    val surface = MaterialTheme.colorScheme.surface
    val tooltipBg = MaterialTheme.colorScheme.inverseSurface
    val tooltipText = MaterialTheme.colorScheme.inverseOnSurface

    val axisLabelStyle = TextStyle(color = axisText, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
    val measurer = rememberTextMeasurer()
    // The selection is a pair of series index and point index, cleared whenever series changes.
    var selected by remember(series) { mutableStateOf<Pair<Int, Int>?>(null) }
    // Centres are keyed by the same pair, refilled on every draw and read by the tap handler.
    val centers = remember(series) { HashMap<Pair<Int, Int>, Offset>() }

    Canvas(
        modifier
            .fillMaxWidth()
            .height(height)
            .pointerInput(series) {
                detectTapGestures { tap ->
                    // Nearest circle wins, so adjacent lines stay individually selectable.
                    val radius = 24.dp.toPx()
                    // Scans every centre for the one closest to the tap; the winner's squared
                    // distance is then compared with the squared 24dp radius.
                    val nearest = centers.minByOrNull { (_, center) ->
                        (center - tap).let { it.x * it.x + it.y * it.y }
                    }
                    val distance = nearest?.let { (_, center) ->
                        val d = center - tap
                        d.x * d.x + d.y * d.y
                    } ?: Float.MAX_VALUE
                    // Same toggle as ValueChart: tapping the selected point again, or missing
                    // every point, clears the selection.
                    selected = if (distance < radius * radius && nearest?.key != selected) nearest?.key else null
                }
            },
    ) {
        val values = allPoints.map { it.value }
        val edges = band?.let { listOf(it.first, it.second) } ?: emptyList()
        // Only the band's two ends act as edges here.
        val (domainLo, domainHi) = chartDomain(values, edges)
        val padLeft = 48.dp.toPx()
        val padRight = 14.dp.toPx()
        val padTop = 14.dp.toPx()
        val padBottom = 24.dp.toPx()
        val width = size.width - padLeft - padRight
        // Inside this draw block, height means the plot height and shadows the height parameter.
        val height = size.height - padTop - padBottom
        // The time range comes from the minimum and maximum across all series, so the series need
        // not share dates.
        val firstEpoch = allPoints.minOf { epoch(it.date) }
        val lastEpoch = allPoints.maxOf { epoch(it.date) }
        val span = lastEpoch - firstEpoch
        val timePad = if (span > 0f) span * 0.04f else 0f
        val domainStart = firstEpoch - timePad
        val domainEnd = lastEpoch + timePad

        // The pair becomes a two-element list, so drawBand's clipping and its rule that skips
        // inverted bands apply.
        if (band != null) drawBand(listOf(band.first, band.second), colors.bandOpt, domainLo, domainHi, padLeft, width) { value ->
            (padTop + (1 - (value - domainLo) / (domainHi - domainLo)) * height).toFloat()
        }

        fun centerY(value: Double): Float = (padTop + (1 - (value - domainLo) / (domainHi - domainLo)) * height).toFloat()
        fun xForEpochDay(day: Float): Float =
            if (span > 0f) padLeft + (day - domainStart) / (domainEnd - domainStart) * width
            else padLeft + width / 2f

        // Tick labels use formatValue and end 6dp left of the plot.
        niceTicks(domainLo, domainHi, 4).forEach { tick ->
            if (tick < domainLo || tick > domainHi) return@forEach
            val y = centerY(tick)
            drawLine(grid, Offset(padLeft, y), Offset(padLeft + width, y), strokeWidth = 1f)
            val label = measurer.measure(formatValue(tick), axisLabelStyle)
            drawText(label, topLeft = Offset(padLeft - label.size.width - 6.dp.toPx(), y - label.size.height / 2))
        }

        // Year ticks as in ValueChart, counted from the earliest point.
        val axisY = size.height - 14.sp.toPx()
        val dash = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 4.dp.toPx()), 0f)
        // The first year comes from the earliest epoch day across all series, and the end is the
        // last point, since this chart has no markers.
        val firstYear = LocalDate.ofEpochDay(firstEpoch.toLong()).year
        val lastYear = LocalDate.ofEpochDay(lastEpoch.toLong()).year
        val yearTicks = ((firstYear + 1)..lastYear).toList()
        // Span is checked here because the year list is built even when every point is on one day.
        if (span > 0f && yearTicks.isNotEmpty() && yearTicks.size <= 8) {
            yearTicks.forEach { year ->
                val x = xForEpochDay(LocalDate.of(year, 1, 1).toEpochDay().toFloat())
                drawLine(grid, Offset(x, padTop), Offset(x, padTop + height), strokeWidth = 1f, pathEffect = dash)
                val label = measurer.measure(year.toString(), axisLabelStyle)
                drawText(label, topLeft = Offset(x - label.size.width / 2, axisY))
            }
        } else {
            val firstLabel = measurer.measure(fd(LocalDate.ofEpochDay(firstEpoch.toLong()).toString()), axisLabelStyle)
            // With zero span the single label is centred; otherwise the first label is
            // left-aligned with the plot.
            drawText(firstLabel, topLeft = Offset(if (span > 0f) padLeft else xForEpochDay(firstEpoch) - firstLabel.size.width / 2, axisY))
            if (span > 0f) {
                val lastLabel = measurer.measure(fd(LocalDate.ofEpochDay(lastEpoch.toLong()).toString()), axisLabelStyle)
                drawText(lastLabel, topLeft = Offset(padLeft + width - lastLabel.size.width, axisY))
            }
        }

        // Clearing first means points that are no longer drawn cannot be hit by a tap.
        centers.clear()
        series.forEachIndexed { lineIndex, line ->
            if (line.points.size > 1) {
                val path = Path()
                line.points.forEachIndexed { index, point ->
                    val x = xForEpochDay(epoch(point.date))
                    val y = centerY(point.value)
                    if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                drawPath(path, line.color, style = Stroke(width = 2.dp.toPx(), join = StrokeJoin.Round))
            }
            line.points.forEachIndexed { pointIndex, point ->
                val center = Offset(xForEpochDay(epoch(point.date)), centerY(point.value))
                centers[lineIndex to pointIndex] = center
                // A surface-coloured 6dp disc under the 4.5dp dot gives it a halo against crossing
                // lines.
                drawCircle(surface, radius = 6.dp.toPx(), center = center)
                drawCircle(line.color, radius = 4.5.dp.toPx(), center = center)
            }
        }

        // Both the point and its centre are looked up with null checks, so a selection that
        // matches nothing draws no tooltip.
        selected?.let { (lineIndex, pointIndex) ->
            val point = series.getOrNull(lineIndex)?.points?.getOrNull(pointIndex)
            val center = centers[lineIndex to pointIndex]
            if (point != null && center != null) {
                val line = series[lineIndex]
                // The first line is the series name and the date; the second is the formatted
                // value with an optional suffix.
                val description = line.name + " · " + fd(point.date) + "\n" + formatValue(point.value) +
                    if (suffix.isNotBlank()) " $suffix" else ""
                val tooltipLayout = measurer.measure(description, TextStyle(color = tooltipText, fontSize = 12.sp, lineHeight = 16.sp))
                // The same padding is used horizontally and vertically.
                val tooltipPad = 8.dp.toPx()
                val width = tooltipLayout.size.width + tooltipPad * 2
                val height = tooltipLayout.size.height + tooltipPad * 2
                // The tooltip is clamped inside the canvas horizontally (at its left edge when wider)
                // and placed 12dp above the point, or 12dp below it when there is no room above.
                val boxX = (center.x - width / 2f).coerceIn(0f, max(0f, size.width - width))
                val boxY = if (center.y - height - 12.dp.toPx() >= 0f) {
                    center.y - height - 12.dp.toPx()
                } else {
                    center.y + 12.dp.toPx()
                }
                // Drawn after all series so the tooltip sits on top.
                drawRoundRect(tooltipBg, topLeft = Offset(boxX, boxY), size = Size(width, height), cornerRadius = CornerRadius(9.dp.toPx()))
                drawText(tooltipLayout, topLeft = Offset(boxX + tooltipPad, boxY + tooltipPad))
            }
        }
    }
}

/**
 * Where one value sits on a bar: the wider band behind, the deciding band over it and a dot in the
 * value's status colour. The bar spans the value and both bands as chartDomain widens them.
 */
@Composable
fun ValuePosition(value: Double, band: List<Double?>?, outer: List<Double?>?, unit: String, status: Status) {
    val colors = chartColors(MaterialTheme.colorScheme.background.luminanceIsDark())
    val track = MaterialTheme.colorScheme.surfaceVariant
    val surface = MaterialTheme.colorScheme.surface
    val dot = statusFg(status)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text("${nf(value)} $unit".trim(), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Muted(rangeTxt(band, unit))
        }
        Canvas(Modifier.fillMaxWidth().height(12.dp)) {
            val (lo, hi) = chartDomain(listOf(value), bandEdges(band, outer))
            fun x(v: Double) = ((v.coerceIn(lo, hi) - lo) / (hi - lo) * size.width).toFloat()
            drawRoundRect(track, cornerRadius = CornerRadius(size.height / 2))
            // An open side of a band runs to the end of the bar.
            for ((b, color) in listOf(outer to colors.bandLab, band to colors.bandOpt)) {
                if (!hasRange(b)) continue
                val l = x(b!![0] ?: lo)
                drawRect(color, Offset(l, 0f), Size(x(b[1] ?: hi) - l, size.height))
            }
            val c = Offset(x(value), size.height / 2)
            drawCircle(surface, size.height / 2 + 2.dp.toPx(), c)
            drawCircle(dot, size.height / 2, c)
        }
    }
}

/** Trend of one parameter: its series, bands as the range mode picks them, markers and limit. */
@Composable
fun TrendChart(registry: ParamRegistry, key: String, unit: String) {
    val (band, outer) = registry.bands(key)
    val markers = registry.markersFor(key)
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        ValueChart(
            registry.series(key), band, outer, { registry.status(it, key) },
            markers = markers, limit = registry.def(key).limit, suffix = unit,
            statusLabel = { registry.statusLabel(key, it) },
        )
        // The badges on the chart are numbered in list order.
        markers.forEachIndexed { i, m -> Muted("${i + 1}. ${fd(m.date)} · ${m.label}") }
    }
}
