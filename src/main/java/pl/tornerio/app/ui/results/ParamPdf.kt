package pl.tornerio.app.ui.results

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.nf
import java.io.OutputStream
import java.text.Normalizer
import java.time.LocalDate
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

// Wymiary strony A4 w punktach i marginesy
private const val PW = 595
private const val PH = 842
private const val ML = 48f
private const val MR = 48f

private const val DarkColor = 0xFF151C2C.toInt()
private const val GreyColor = 0xFFD9DDE5.toInt()
private const val MutedColor = 0xFF6B7280.toInt()

// Margines osi czasu jako ułamek zakresu dni
private const val CHART_PAD = 0.04f

/** Bezpieczna nazwa pliku z nazwy parametru: ą→a, spacje→myślniki. */
fun pdfFileName(paramName: String): String {
    // Ł and ł are swapped by hand because NFD does not split them into a base letter plus a mark.
    // NFD splits the other accented letters, and the regex then strips their marks. Each run of
    // characters outside a–z and 0–9 becomes one hyphen. For example, "Żelazo całkowite" gives
    // "zelazo-calkowite-historia-wynikow.pdf". A name with no usable characters falls back to
    // "parametr".
    val base = Normalizer.normalize(paramName.replace('ł', 'l').replace('Ł', 'L'), Normalizer.Form.NFD)
        .replace("\\p{M}+".toRegex(), "")
        .lowercase(Locale.ROOT)
        .replace("[^a-z0-9]+".toRegex(), "-")
        .trim('-')
        .ifBlank { "parametr" }
    return "$base-historia-wynikow.pdf"
}

/** Układ tabeli: liczba kolumn, wierszy i wysokość wiersza. */
data class TableLayout(val cols: Int, val rows: Int, val rowH: Float)

/** Układ tabeli: do maxCols kolumn, wiersze o wysokości rowH; gdy wszystko się nie mieści,
 * wiersze ścieśniają się do minRowH, a nadmiar pozycji jest pomijany. */
fun tableLayout(n: Int, height: Float, maxCols: Int = 4, rowH: Float = 18f, minRowH: Float = 9f): TableLayout {
    /**
     * With no items there are zero rows but one column. This keeps the later column-width division
     * in drawParamPage finite.
     */
    if (n <= 0) return TableLayout(1, 0, rowH)
    val pageSafe = max(1, (height / rowH).toInt())
    /**
     * The column count is how many columns full-height rows would need, capped at maxCols.
     * Example: with n=40 and height=304, 16 rows fit, so cols=3 and rows=14, and all 40 items fit
     * at 18pt.
     */
    var cols = min(maxCols, ceil(n.toDouble() / pageSafe).toInt().coerceAtLeast(1))
    var rows = ceil(n.toDouble() / cols).toInt()
    var rh = rowH
    /**
     * Example: with n=200 and height=304, cols=4 and rows=50. The row height would drop to 6.08,
     * so it is clamped to 9. Then 33 rows fit, which shows 132 items and skips 68.
     */
    if (rows * rh > height) rh = max(minRowH, height / rows)  // ścieśnij kolumnę żeby zmieścic wszystko
    rows = min(rows, (height / rh).toInt())
    return TableLayout(cols, rows, rh)
}

/**
 * Raport parametru jako jednostronicowy PDF A4: wykres i tabela wyników.
 */
fun writeParamPdf(out: OutputStream, name: String, unit: String, points: List<Point>, generated: LocalDate = LocalDate.now()) {
    // Only one page is ever produced. It is finished before writeTo, and close runs even if
    // writing the stream throws.
    val doc = PdfDocument()
    val page = doc.startPage(PdfDocument.PageInfo.Builder(PW, PH, 1).create())
    drawParamPage(page.canvas, name, unit, points, generated)
    doc.finishPage(page)
    try {
        doc.writeTo(out)
    } finally {
        doc.close()
    }
}

/**
 * A new Paint is built on every call, so callers can use the returned paint freely.
 */
private fun textPaint(color: Int, size: Float, bold: Boolean = false, mono: Boolean = false): Paint {
    return Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textSize = size
        typeface = Typeface.create(if (mono) Typeface.MONOSPACE else Typeface.SANS_SERIF, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}

/**
 * The points are taken as ordered oldest to newest. first and last give the date range, and
 * reversed gives the table order. Each date string must start with an ISO yyyy-MM-dd date, because
 * it is cut with take(10) and take(4) and then parsed.
 */
fun drawParamPage(c: Canvas, name: String, unit: String, pts: List<Point>, generated: LocalDate) {
    // Nazwa parametru
    c.drawText(name, ML, 72f, textPaint(DarkColor, 24f, bold = true))
    // Podtytuł (unit + liczba pomiarów)
    val unitPart = if (unit.isNotBlank()) "$unit · " else ""
    // These are Polish plural forms. 1 gives "pomiar". Counts ending in 2–4, except 12–14, give
    // "pomiary", so 22 gives "pomiary". Everything else, including 0 and 12, gives "pomiarów".
    val countWord = if (pts.size == 1) "pomiar" else if (pts.size % 10 in 2..4 && pts.size % 100 !in 12..14) "pomiary" else "pomiarów"
    val dateRange = if (pts.isNotEmpty()) " · ${fd(pts.first().date)} – ${fd(pts.last().date)}" else ""
    c.drawText("${unitPart}historia wyników · ${pts.size} $countWord$dateRange", ML, 92f, textPaint(MutedColor, 11f))
    // Data wygenerowania
    val dateStr = "Tornerio · ${fd(generated)}"
    val datePaint = textPaint(MutedColor, 9f)
    val dateW = datePaint.measureText(dateStr)
    // The text is right-aligned: its measured width is subtracted from the right margin.
    c.drawText(dateStr, PW - MR - dateW, 72f, datePaint)
    // Linia między nagłówkiem a treścią
    val linePaint = Paint().apply { color = GreyColor; strokeWidth = 1f }
    c.drawLine(ML, 106f, PW - MR, 106f, linePaint)

    // Wykres
    val ct = 130f
    // The chart runs from y=130 (ct) to y=430 (cb). The table's top at ct+334 sits below the year
    // labels drawn at cb+16.
    val cb = 430f
    if (pts.isNotEmpty()) {
        // yPos divides by vHi−vLo, so it relies on chartDomain returning two different bounds.
        val (vLo, vHi) = chartDomain(pts.map { it.value }, emptyList())
        val firstEpochDay = LocalDate.parse(pts.first().date.take(10)).toEpochDay().toFloat()
        val spanDays = LocalDate.parse(pts.last().date.take(10)).toEpochDay() - firstEpochDay
        // 4% of the span is added on each side. For a 100-day span, padDays is 4 and the axis
        // covers 108 days.
        val padDays = if (spanDays > 0) spanDays * CHART_PAD else 0f

        // Siatka pozioma + etykiety osi Y
        val gridPaint = Paint().apply { color = GreyColor; strokeWidth = 0.8f }
        for (l in niceTicks(vLo, vHi, 5)) {
            // Ticks outside the domain are skipped, so no grid line is drawn outside the plot.
            if (l < vLo || l > vHi) continue
            val y = yPos(cb, vLo, vHi, ct, l)
            // The plot starts 40pt right of the margin. The value labels are right-aligned 6pt
            // before it, at ML+34.
            c.drawLine(ML + 40f, y, PW - MR, y, gridPaint)
            val lab = nf(l)
            val labPaint = textPaint(MutedColor, 9f, mono = true)
            c.drawText(lab, ML + 34f - labPaint.measureText(lab), y + 3f, labPaint)
        }
        // Siatka pionowa + lata
        val firstYear = pts.first().date.take(4).toInt()
        val lastYear = pts.last().date.take(4).toInt()
        // Only a 1 January that lies after the first point is marked. For example, 2021-03 to
        // 2023-05 gives lines at 2022 and 2023.
        val years = (firstYear + 1..lastYear).toList()
        val vertGridPaint = Paint().apply { color = GreyColor; strokeWidth = 0.8f; pathEffect = DashPathEffect(floatArrayOf(2f, 3f), 0f) }
        val yearTickPaint = textPaint(MutedColor, 9f, mono = true)

        // A zero span, no year boundary, or more than ten boundaries all fall back to printing the
        // end dates. With a zero span, only the first date is printed.
        if (spanDays > 0 && years.isNotEmpty() && years.size <= 10) {
            for (yr in years) {
                val dateStr = "$yr-01-01"
                // The plot width is 595−48−40−48 = 459, so the plot spans x=88 to x=547, which is
                // PW−MR.
                val x = xPos(spanDays, ML + 40f, PW - ML - 40f - MR, firstEpochDay, padDays, dateStr)
                c.drawLine(x, ct, x, cb, vertGridPaint)
                val yearLab = yr.toString()
                c.drawText(yearLab, x - yearTickPaint.measureText(yearLab) / 2, cb + 16f, yearTickPaint)
            }
        } else {
            // Fallback do krótkich daty (zakres za krótki / za dużo lat)
            val firstShort = fd(pts.first().date)
            c.drawText(firstShort, ML + 40f, cb + 16f, yearTickPaint)
            if (spanDays > 0) {
                val lastShort = fd(pts.last().date)
                c.drawText(lastShort, PW - MR - yearTickPaint.measureText(lastShort), cb + 16f, yearTickPaint)
            }
        }
        // Linia wykresu
        val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DarkColor; strokeWidth = 1.8f; style = Paint.Style.STROKE; isAntiAlias = true; this.strokeJoin = Paint.Join.ROUND }
        // A path needs at least two points. A single measurement is shown only as a dot.
        if (pts.size > 1) {
            val path = Path()
            pts.forEachIndexed { i, p ->
                val x = xPos(spanDays, ML + 40f, PW - ML - 40f - MR, firstEpochDay, padDays, p.date)
                val y = yPos(cb, vLo, vHi, ct, p.value)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            c.drawPath(path, pathPaint)
        }
        // Kropki
        val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DarkColor; isAntiAlias = true }
        val dotBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt(); isAntiAlias = true }
        for (p in pts) {
            val x = xPos(spanDays, ML + 40f, PW - ML - 40f - MR, firstEpochDay, padDays, p.date)
            val y = yPos(cb, vLo, vHi, ct, p.value)
            // A white disc of radius 4.2 under the 3pt dark dot leaves a light ring between the
            // dot and the line.
            c.drawCircle(x, y, 4.2f, dotBgPaint)
            c.drawCircle(x, y, 3f, dotPaint)
        }
    }

    // Tabela wyników (najnowsze najpierw)
    val tableTop = ct + 334f
    c.drawText("Historia wyników", ML, tableTop, textPaint(DarkColor, 13f, bold = true))

    val newestFirst = pts.reversed()
    val rowsTop = tableTop + 32f
    // Rows must end by y=800. The overflow note is drawn at 804 and the footer at PH−20 = 822.
    val avail = 800f - rowsTop
    val layout = tableLayout(newestFirst.size, avail)
    val shownItems = layout.cols * layout.rows
    val colW = (PW - ML - MR) / layout.cols
    // Text is 62% of the row height, capped at 11. At the minimum 9pt row, that gives 5.58pt text.
    val fontSize = min(11f, layout.rowH * 0.62f)

    val headPaint = textPaint(MutedColor, min(10f, fontSize), bold = true)
    val rowDatePaint = textPaint(DarkColor, fontSize)
    val valPaint = textPaint(DarkColor, fontSize, mono = true)

    // Nagłówki kolumn
    for (ci in 0 until layout.cols) {
        val xOff = ML + ci * colW
        c.drawText("Data", xOff, tableTop + 24f, headPaint)
        c.drawText("Wartość", xOff + colW * 0.48f, tableTop + 24f, headPaint)
    }
    val rowLinePaint = Paint().apply { color = GreyColor; strokeWidth = 0.6f }
    newestFirst.take(shownItems).forEachIndexed { i, p ->
        val ci = i / layout.rows
        // Items fill the table column by column. Index i goes to column i / rows and row i % rows,
        // so the newest items run down the first column.
        val ri = i % layout.rows
        val xOff = ML + ci * colW
        // The baseline is 30% of a row above the row's bottom edge. The separator line below is
        // drawn exactly at that edge.
        val y = rowsTop + (ri + 1) * layout.rowH - layout.rowH * 0.3f
        c.drawText(fd(p.date), xOff, y, rowDatePaint)
        // A non-null cmp string is put directly in front of the formatted value.
        val cellText = if (p.cmp != null) (p.cmp + nf(p.value)) else nf(p.value)
        c.drawText(cellText, xOff + colW * 0.48f, y, valPaint)
        c.drawLine(xOff, y + layout.rowH * 0.3f, xOff + colW - 12f, y + layout.rowH * 0.3f, rowLinePaint)
    }
    // The note counts the items that tableLayout could not fit on the page.
    if (newestFirst.size > shownItems) {
        val moreNote = "Starsze pomiary (${newestFirst.size - shownItems}) widać na wykresie."
        c.drawText(moreNote, ML, 804f, textPaint(MutedColor, 9f))
    }
    c.drawText("Tornerio · Twoje zdrowie. Twoje dane.", ML, PH - 20f, textPaint(MutedColor, 8f))
}

private fun xPos(spanDays: Float, plotLeft: Float, plotWidth: Float, firstEpochDay: Float, padDays: Float, date: String): Float {
    // If all dates fall on the same day, every point is centred horizontally.
    if (spanDays <= 0) return plotLeft + plotWidth / 2
    val epochDay = LocalDate.parse(date.take(10)).toEpochDay()
    // Example: with a span of 100, padDays of 4, and a date 50 days after the first, (50+4)/108 =
    // 0.5, so x = 88 + 229.5 = 317.5.
    return plotLeft + ((epochDay - firstEpochDay + padDays) / (spanDays + 2 * padDays)) * plotWidth
}

private fun yPos(cb: Float, vLo: Double, vHi: Double, ct: Float, value: Double): Float {
    // This is a linear map: vLo goes to cb and vHi goes to ct, so larger values sit higher.
    // Example: with vLo=0 and vHi=10, the value 5 maps to 430 − 0.5·300 = 280.
    return (cb - ((value - vLo) / (vHi - vLo)) * (cb - ct)).toFloat()
}
