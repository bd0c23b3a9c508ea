/*
 * Restart function for five dialog and screen composables, keeping up to five arguments in untyped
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
import java.time.LocalDate
import kotlin.text.HexFormatKt
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.ui.vision.VisionExamScreen

// Restart lambda; `seed` picks the composable to re-invoke:
// 0 WheelDialog, 4 LabelsCard, otherwise VisionExamScreen (1 ActDialog, 2 FertContent and
// 3 KartotekaContent are plain composables in ui/activity and ui/main).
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

    /**
     * Any seed other than 0 to 4 reaches the VisionExamScreen branch; here onNew sits in second
     * and onBack in third, and both are swapped back at the call.
     */
    constructor(
        exam: VisionExam,
        onBack: () -> Unit,
        onSave: Function1<in VisionExam, Unit>,
        onNew: Function1<VisionExam?, Unit>,
        date: LocalDate,
        changed: Int,
    ) : this(5, exam, onNew, onBack, onSave, date, changed)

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
            else -> VisionExamScreen(
                first as VisionExam,
                third as Function0<*>,
                fourth as Function1<*, *>,
                second as Function1<*, *>,
                fifth as LocalDate,
                composer,
                updatedChanged
            )
        }
        // Always returns Unit, since every branch draws rather than produces a value.
        return Unit
    }
}
