/*
 * Restart function for dialog composables, keeping up to five arguments in untyped
 * slots plus the changed flags. Each public constructor fixes a seed and places its arguments into
 * first to fifth in its own order. invoke takes the composer from the first argument, sets bit 0
 * of changed via updateChangedFlags, and casts the slots back in the order its branch expects. A
 * slot moved in a constructor must also be moved in the matching branch, or the casts throw
 * ClassCastException.
 */
package pl.tornerio.app.ui.common

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.tracing.Trace
import kotlin.text.HexFormatKt
import pl.tornerio.app.data.model.Settings

// Restart lambda; `seed` picks the composable to re-invoke:
// 0 WheelDialog, 4 LabelsCard (1 ActDialog, 2 FertContent, 3 KartotekaContent and
// VisionExamScreen are plain composables in ui/activity, ui/main and ui/vision).
class WheelDialogLambda private constructor(
    val seed: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val changed: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Generic form used for seed 0, where the slots map one to one onto the call; seed
     * comes last here but first in the primary constructor.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Function1<*, *>?,
        fifth: Function<*>?,
        changed: Int,
        seed: Int,
    ) : this(seed, first, second, third, fourth, fifth, changed)

    /**
     * Seed 4 puts text in first and settings in second; invoke reorders them to settings,
     * onChange, values, onLabelChange, text.
     */
    constructor(
        settings: Settings,
        onChange: Function1<*, *>,
        values: Map<*, *>,
        onLabelChange: Function2<*, *, *>,
        text: String,
        changed: Int,
    ) : this(4, text, settings, values, onChange, onLabelChange, changed)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        when (seed) {
            0 -> WheelDialog(
                first as String,
                second as List<*>,
                third as Function0<*>,
                fourth as Function1<*, *>,
                fifth as Function2<*, *, *>,
                composer,
                updatedChanged
            )
            4 -> HexFormatKt.LabelsCard(
                second as Settings,
                fourth as Function1<*, *>,
                third as Map<*, *>,
                fifth as Function2<*, *, *>,
                first as String,
                composer,
                updatedChanged
            )
        }
        // Always returns Unit, since every branch draws rather than produces a value.
        return Unit
    }
}
