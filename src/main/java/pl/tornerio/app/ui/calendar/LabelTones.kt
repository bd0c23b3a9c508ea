/*
 * Resolves the background and content colors used to paint an event label, picking the light or
 * dark variant from the current theme. A label whose own color, or built-in color, matches a
 * LABEL_TONES key gets that fixed pair. Any other label gets a pair derived from its color: the
 * color is converted to HSL, then rebuilt by computeTone as a soft background and a content color
 * at set lightness values. The content lightness is then stepped until it contrasts enough with
 * the background. kindTone must run inside a composition that provides LocalEventLabels.
 */
package pl.tornerio.app.ui.calendar

import android.graphics.Color as AndroidColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import pl.tornerio.app.data.model.EventLabel
import pl.tornerio.app.domain.BUILTIN_COLORS
import pl.tornerio.app.domain.BUILTIN_LABELS
import pl.tornerio.app.domain.labelFor
import pl.tornerio.app.domain.parseHexColor

// Predefined (light, dark) tones keyed by upper-case hex color or "default:<label id>".
private val LABEL_TONES: Map<String, Pair<LabelTone, LabelTone>> = mapOf(
    "default:wizyta" to tonePair("#F3DCE3", "#98243F", "#542638", "#F4A4B5"),
    "#B12E48" to tonePair("#F3DCE3", "#98243F", "#542638", "#F4A4B5"),
    "#C0263B" to tonePair("#F3DCE3", "#98243F", "#542638", "#F4A4B5"),
    "#E0607E" to tonePair("#FCE3EE", "#AD386D", "#542D43", "#F5A5CA"),
    "#3B6EA8" to tonePair("#DFEBFA", "#285C9B", "#233E60", "#9DC5F5"),
    "#D9822B" to tonePair("#FBE9D5", "#985617", "#503922", "#F2BC80"),
    "#2E8B83" to tonePair("#DDF0EC", "#236D63", "#20433F", "#92D9CB"),
    "#C9A227" to tonePair("#F8EFCF", "#85630C", "#4B4123", "#E9D28A"),
    "default:inne" to tonePair("#E8EBF0", "#586477", "#343D4C", "#BBC5D5"),
    "#6B7280" to tonePair("#E8EBF0", "#586477", "#343D4C", "#BBC5D5"),
)

/**
 * Every hex string here is parsed when LABEL_TONES is first initialized, so one unparsable entry
 * makes hexToColor throw at that point.
 */
private fun tonePair(lightBg: String, lightContent: String, darkBg: String, darkContent: String): Pair<LabelTone, LabelTone> =
    Pair(
        LabelTone(hexToColor(lightBg), hexToColor(lightContent)),
        LabelTone(hexToColor(darkBg), hexToColor(darkContent)),
    )

/**
 * Throws a NullPointerException through !! whenever parseHexColor returns null.
 */
internal fun hexToColor(s: String): Color = Color(parseHexColor(s)!!)

/**
 * Converts HSL to an opaque color, with hue in degrees and s and l clamped to 0..1. It uses chroma
 * c, offset m and the mid value x, and the 60-degree sector decides which channel gets each. For
 * example, h=0, s=1, l=0.5 gives c=1, m=0, x=0, so the result is r=255, g=0, b=0.
 */
private fun computeTone(h: Float, s: Float, l: Float): Color {
    val ss = s.coerceIn(0f, 1f)
    val ll = l.coerceIn(0f, 1f)

    val c = (1f - kotlin.math.abs(2f * ll - 1f)) * ss
    val m = ll - 0.5f * c
    val x = c * (1f - kotlin.math.abs((h / 60f) % 2f - 1f))
    val r: Int; val g: Int; val b: Int
    when ((h / 60f).toInt()) {
        0 -> { r = Math.round((c + m) * 255f); g = Math.round((x + m) * 255f); b = Math.round(m * 255f) }
        1 -> { r = Math.round((x + m) * 255f); g = Math.round((c + m) * 255f); b = Math.round(m * 255f) }
        2 -> { r = Math.round(m * 255f); g = Math.round((c + m) * 255f); b = Math.round((x + m) * 255f) }
        3 -> { r = Math.round(m * 255f); g = Math.round((x + m) * 255f); b = Math.round((c + m) * 255f) }
        4 -> { r = Math.round((x + m) * 255f); g = Math.round(m * 255f); b = Math.round((c + m) * 255f) }
        // Sector 6 only occurs at hue exactly 360, where x is 0, so it gives the same color as hue
        // 0.
        5, 6 -> { r = Math.round((c + m) * 255f); g = Math.round(m * 255f); b = Math.round((x + m) * 255f) }
        else -> { r = 0; g = 0; b = 0 }
    }
    return Color(AndroidColor.rgb(r.coerceIn(0, 255), g.coerceIn(0, 255), b.coerceIn(0, 255)))
}

/** Etykiety terminów (z ustawień) dla kolorów wydarzeń; bez dostawcy: wbudowane. */
val LocalEventLabels = staticCompositionLocalOf { BUILTIN_LABELS }

@Composable
fun kindTone(kind: String): LabelTone =
    labelTone(labelFor(LocalEventLabels.current, kind))

/** Kolor etykiety (kropki, znaczniki): treść jej tonu. */
@Composable
fun labelColor(label: EventLabel): Color = labelTone(label).fg

@Composable
internal fun labelTone(label: EventLabel): LabelTone {
    // Dark mode is inferred from the background's luminance rather than from a theme flag.
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.3f
    val outline = MaterialTheme.colorScheme.outline

    val rawHex: String? = label.color
    // A label with neither its own color nor a built-in one can only match the "default:<id>"
    // entries.
    val key = rawHex?.uppercase() ?: BUILTIN_COLORS[label.id]?.uppercase() ?: "default:${label.id}"

    LABEL_TONES[key]?.let { return if (isDark) it.second else it.first }

    val parsed = parseHexColor(rawHex ?: BUILTIN_COLORS[label.id])

    // If no color parses, the theme outline color is the base, so the derived tone follows the
    // theme.
    val base = if (parsed != null) Color(parsed) else outline

    val argb = base.toArgb()
    val r = AndroidColor.red(argb)
    val g = AndroidColor.green(argb)
    val b = AndroidColor.blue(argb)
    val rf = r / 255f; val gf = g / 255f; val bf = b / 255f
    val cMax = maxOf(rf, gf, bf)
    val cMin = minOf(rf, gf, bf)
    val delta = cMax - cMin
    val l = (cMax + cMin) / 2f
    val s: Float
    val h: Float
    // A gray has no hue or saturation. In the red-max branch, % 6 keeps the sign, so r=1, g=0,
    // b=0.5 gives -0.5 × 60 = -30, which the lines below turn into 330.
    if (cMax == cMin) {
        s = 0f; h = 0f
    } else {
        val hueRaw = when (cMax) {
            rf -> ((gf - bf) / delta) % 6f
            gf -> ((bf - rf) / delta) + 2f
            else -> ((rf - gf) / delta) + 4f
        }
        h = hueRaw * 60f
        s = delta / (1f - kotlin.math.abs(2f * l - 1f))
    }
    var hue = h % 360f
    if (hue < 0f) hue += 360f
    val hFinal = if (hue < 0f) 0f else minOf(hue, 360f)
    val sFinal = if (s < 0f) 0f else minOf(s, 1f)

    // In light mode a weak color is saturated more strongly but capped: sFinal 0.4 gives min(0.85,
    // 0.65) = 0.65 at lightness 0.925.
    val softSat = if (isDark) 0.95f * sFinal else minOf(0.85f, 1.5f * sFinal + 0.05f)
    val targetSoft = if (isDark) 0.25f else 0.925f
    val soft = computeTone(hFinal, softSat, targetSoft)
    var targetContent = if (isDark) 0.79f else 0.37f
    val contentSat = if (isDark) minOf(0.85f, sFinal * 1.6f) else minOf(0.7f, sFinal * 1.2f)
    var content = computeTone(hFinal, contentSat, targetContent)

    // Shift the content lightness until it reaches a 4.5:1 contrast ratio against the background.
    while (true) {
        val contentLuminance = content.luminance() + 0.05f
        val softLuminance = soft.luminance() + 0.05f
        val ratio = maxOf(contentLuminance, softLuminance) / minOf(contentLuminance, softLuminance)
        // The ratio is (lighter + 0.05) / (darker + 0.05) of relative luminance. The loop also
        // stops once targetContent leaves 0.02..0.98, which takes about 18 steps in light mode and
        // 10 in dark mode. It can therefore end below 4.5.
        if (!(ratio < 4.5f && targetContent in 0.02f..0.98f)) break
        targetContent += if (isDark) 0.02f else -0.02f
        content = computeTone(hFinal, contentSat, targetContent)
    }

    return LabelTone(soft, content)
}
