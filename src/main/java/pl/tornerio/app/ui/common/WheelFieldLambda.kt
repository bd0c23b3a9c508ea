/*
 * Wraps one of three composables as a two-argument restart function. invoke takes the composer
 * from its first argument, sets bit 0 of the stored changed flags through updateChangedFlags, and
 * calls BirthYearField, WheelPicker or StatusChip with the stored values cast back to their types.
 * The second argument is never read. The public constructors only reorder arguments into the
 * shared fields, so a field holds different things for each seed, and each constructor must agree
 * with its branch in invoke on that layout.
 */
package pl.tornerio.app.ui.common

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.tracing.Trace
import java.io.Serializable
import pl.tornerio.app.domain.Status

// Restart lambda; `seed` picks the composable to re-invoke: 0 BirthYearField, 1 WheelPicker, otherwise StatusChip.
class WheelFieldLambda private constructor(
    val seed: Int,
    val payload: Serializable?,
    val number: Int,
    val handler: Any?,
    val modifier: Modifier,
    val flags: Int
) : Function2<Any?, Any?, Unit> {

    constructor(
        payload: Serializable?,
        number: Int,
        handler: Function1<*, *>?,
        modifier: Modifier,
        flags: Int,
        seed: Int
    ) : this(seed, payload, number, handler, modifier, flags)

    /**
     * Fixes seed 2 and stores changed in number, label in handler and defaults in flags, which is
     * the layout the StatusChip branch reads.
     */
    constructor(status: Status, label: String, modifier: Modifier, changed: Int, defaults: Int) :
        this(2, status, changed, label, modifier, defaults)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        when (seed) {
            0 -> {
                // For seeds 0 and 1, flags holds the changed bits and number is a plain argument;
                // flags 4 becomes 5 through the or before updateChangedFlags sees it.
                val changed = AnchoredGroupPath.updateChangedFlags(flags or 1)
                BirthYearField(
                    payload as Int?,
                    number,
                    handler as (Int?) -> Unit,
                    modifier,
                    composer,
                    changed
                )
                return Unit
            }
            1 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(flags or 1)
                WheelPicker(
                    payload as ArrayList<Object>,
                    number,
                    handler as (Object?) -> Unit,
                    modifier,
                    composer,
                    changed
                )
                return Unit
            }
            else -> {
                // Here `number` carries the changed flags and `flags` the defaults mask.
                val changed = AnchoredGroupPath.updateChangedFlags(number or 1)
                Trace.StatusChip(
                    payload as Status,
                    handler as String,
                    modifier,
                    composer,
                    changed,
                    flags
                )
                return Unit
            }
        }
    }
}
