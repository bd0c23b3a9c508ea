/*
 * Change handlers for a color picker that keep three float states and a hex text state in step,
 * reporting colors through onColor. Kinds 0 to 2 write a slider value and call
 * emitColor. Kind 3, set by the secondary constructor, parses typed hex text back
 * into HSV.
 */
package pl.tornerio.app.ui.settings

import android.graphics.Color
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import java.util.Locale
import pl.tornerio.app.domain.parseHexColor
import pl.tornerio.app.domain.toHexColor

class LabelsCardColorAction(
    val hue: MutableFloatState,
    val onColor: Function1<String?, Unit>,
    val sat: MutableFloatState,
    val value: MutableFloatState,
    val text: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Unit> {

    constructor(
        text: MutableState<Any?>,
        hue: MutableFloatState,
        sat: MutableFloatState,
        value: MutableFloatState,
        onColor: Function1<String?, Unit>
    ) : this(hue, onColor, sat, value, text, 3)

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // The input is multiplied by 360, so 0.5 becomes 180.
                hue.floatValue = input as Float * 360f
                emitColor(text, hue, sat, value, onColor)
            }

            1 -> {
                // The raw value goes into the state held as hue, and the states reach
                // emitColor in a different order, so that state fills a later slot.
                hue.floatValue = input as Float
                emitColor(text, sat, hue, value, onColor)
            }

            2 -> {
                hue.floatValue = input as Float
                emitColor(text, sat, value, hue, onColor)
            }

            else -> {
                val raw = input as String
                // The text is uppercased and cut to 7 characters, so "#ff8800aa" is kept as
                // "#FF8800". If parsing fails, the text stays and nothing else changes.
                text.value = raw.uppercase(Locale.ROOT).take(7)
                val c = parseHexColor(text.value as String)
                if (c != null) {
                    val argb = c.toLong()
                    val hsv = FloatArray(3)
                    // colorToHSV fills hue in degrees and saturation and value in the 0 to 1
                    // range.
                    Color.colorToHSV(argb.toInt(), hsv)
                    hue.floatValue = hsv[0]
                    sat.floatValue = hsv[1]
                    value.floatValue = hsv[2]
                    onColor(toHexColor(argb))
                }
            }
        }
    }
}
