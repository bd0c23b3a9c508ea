/*
 * Holds the content of eight small composable slots in one function type. seed selects the branch,
 * and onDone and sel carry that branch's two inputs, whose types differ for each seed. invoke
 * takes the composer from the first argument and the changed bits from the second, and every
 * branch first skips its group when those bits show nothing changed and the composer allows
 * skipping. Callbacks built inside a branch are cached in the composer's remembered slot between
 * startReplaceGroup and end(false), so the same lambda object survives recompositions until its
 * key changes. The casts fail if a seed is paired with inputs of other types.
 */
package pl.tornerio.app.ui.common

import androidx.collection.`IntListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.TimePickerStateImpl
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.tracing.Trace
import java.time.LocalTime
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.domain.EffParam
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.nf
import pl.tornerio.app.ui.dental.`ComposableSingletons$DentalScreenKt`
import pl.tornerio.app.ui.icons.Lucide
import pl.tornerio.app.ui.main.`MainScreenKt$$ExternalSyntheticLambda1`
import pl.tornerio.app.ui.settings.`LabelsCardKt$$ExternalSyntheticLambda1`
import pl.tornerio.app.ui.vision.`VisionScreenKt$VisionScreen$6$$ExternalSyntheticLambda0`

// Composable content lambda; `seed` picks which content is drawn from `onDone` and `sel`.
class WheelDialogContent(
    val onDone: Any?,
    val seed: Int,
    val sel: Any?
) : Function2<Any?, Any?, Unit> {

    /**
     * Fixes seed 2, storing init in sel and the callback in onDone.
     */
    constructor(
        init: LocalTime?,
        onDone: Function1<*, *>?
    ) : this(onDone, 2, init)

    override fun invoke(p1: Any?, p2: Any?) {
        // Composer.Empty marks a remembered slot that has never been written, which is how the
        // branches detect first composition.
        val empty = Composer.Empty
        val composer = p1 as ComposerImpl
        val intValue = (p2 as Number).toInt()
        when (seed) {
            0 -> {
                // Only bits 0 and 1 of the changed value are tested. A p2 of 6 gives 2, and the
                // whole group is skipped when skipping is allowed, while a p2 of 1 gives 1 and the
                // content is drawn.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(223870070)
                    val function = onDone as Function1<*, *>
                    val changed = composer.changed(function)
                    var rememberedValue = composer.rememberedValue()
                    // The click lambda is rebuilt when the callback differs from the one seen last
                    // time or when nothing is stored yet; otherwise the stored instance is reused.
                    if (changed || rememberedValue === empty) {
                        rememberedValue = `MainScreenKt$$ExternalSyntheticLambda1`(function, 5, sel as SnapshotStateList<*>)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val lambda1 = rememberedValue as Function0<*>
                    // Closes the replace group opened for the remembered lambda before the button
                    // is emitted outside it.
                    composer.end(false)
                    CardKt.TextButton(
                        lambda1, null, false, null, null, null, null, null, null,
                        `ComposableSingletons$WheelKt`.lambda_1, composer, 805306368, 510
                    )
                }
            }
            1 -> {
                if ((3 and intValue) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val alignment = Alignment.CenterHorizontally
                    val modifierFillMaxWidth = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    // Sets up a full-width column with its items centred horizontally, then emits
                    // its layout node by hand.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
                    val compoundKeyHash = composer.compoundKeyHash
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val composedModifier = Actual_jvmKt.materializeModifier(composer, modifierFillMaxWidth)
                    val constructorLambda = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(constructorLambda)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, currentCompositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the stored
                    // one, which avoids resetting it on every pass.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `IntListKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, composedModifier, ComposeUiNode.SetModifier)
                    // sel holds the input-mode flag: true shows TimeInput and false shows
                    // TimePicker, and both drive the same picker state.
                    val showInput = (sel as MutableState<*>).value as Boolean
                    val pickerState = onDone as TimePickerStateImpl
                    if (showInput) {
                        // Distinct group keys for the two modes make a switch replace one picker's
                        // slots instead of reusing them for the other.
                        composer.startReplaceGroup(-1328154732)
                        TimePickerKt.TimeInput(0, null, pickerState, composer, null)
                    } else {
                        composer.startReplaceGroup(-1328154123)
                        TimePickerKt.TimePicker_mT9BvqQ(pickerState, null, null, 0, composer, 0)
                    }
                    // end(false) closes the mode group and end(true) closes the node opened by
                    // startReusableNode, so the order of the ends must mirror the order of the
                    // opens.
                    composer.end(false)
                    composer.end(true)
                }
            }
            2 -> {
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((sel as LocalTime?) != null) {
                    composer.startReplaceGroup(-843129295)
                    composer.startReplaceGroup(-843128680)
                    val function = onDone as Function1<*, *>
                    val changed2 = composer.changed(function)
                    var rememberedValue2 = composer.rememberedValue()
                    if (changed2 || rememberedValue2 === empty) {
                        // The onClick lambda is built from the callback and rebuilt only when the
                        // callback changes.
                        rememberedValue2 = `WheelKt$$ExternalSyntheticLambda0`(3, function)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val onClick = rememberedValue2 as Function0<*>
                    composer.end(false)
                    CardKt.IconButton(
                        onClick, null, false, null, null,
                        `ComposableSingletons$TimeFieldKt`.lambda_2, composer, 196608, 30
                    )
                    // Closes the outer group opened for the non-null branch, after the inner
                    // remember group was closed earlier.
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-843126432)
                    IconKt.Icon_ww6aTOc(Lucide.Clock, null, null, 0L, composer, 48, 12)
                    composer.end(false)
                }
            }
            3 -> {
                if ((3 and intValue) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = sel as MutableState<*>
                    // The selected chip index is read from the state on every pass, so a new value
                    // redraws the chips with it.
                    val intValue2 = (state.value as Number).toInt()
                    composer.startReplaceGroup(-2074128441)
                    var rememberedValue3 = composer.rememberedValue()
                    // This lambda is remembered without a key: it is built once while the slot is
                    // empty and kept for later passes, capturing the state object.
                    if (rememberedValue3 === empty) {
                        rememberedValue3 = `VisionScreenKt$VisionScreen$6$$ExternalSyntheticLambda0`(state, 1)
                        composer.updateRememberedValue(rememberedValue3)
                    }
                    val onSelect = rememberedValue3 as Function1<*, *>
                    composer.end(false)
                    // onDone supplies the chip labels as a list.
                    Trace.ChoiceChips(onDone as List<*>, intValue2, onSelect, composer, 390)
                }
            }
            4 -> {
                if ((3 and intValue) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = sel as MutableState<*>
                    // The button is enabled only when the text in the state has a non-blank
                    // character, so both "" and "  " disable it.
                    val value = (state.value as String).isNotBlank()
                    composer.startReplaceGroup(-223651835)
                    val function = onDone as Function1<*, *>
                    val changed3 = composer.changed(function)
                    var rememberedValue4 = composer.rememberedValue()
                    // Rebuilt when the callback changes or on first composition; it captures both
                    // the text state and the callback.
                    if (changed3 || rememberedValue4 === empty) {
                        rememberedValue4 = `LabelsCardKt$$ExternalSyntheticLambda1`(2, state, function)
                        composer.updateRememberedValue(rememberedValue4)
                    }
                    val lambda2 = rememberedValue4 as Function0<*>
                    composer.end(false)
                    CardKt.TextButton(
                        lambda2, null, value, null, null, null, null, null, null,
                        `ComposableSingletons$DentalScreenKt`.lambda_20, composer, 805306368, 506
                    )
                }
            }
            5 -> {
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val param = onDone as EffParam
                    val name = param.name
                    val resultEntity = sel as ResultEntity
                    val cmp = resultEntity.cmp
                    // A null cmp adds nothing, so the line reads name: value unit, date; otherwise
                    // cmp is placed directly before the formatted value.
                    val prefix = cmp ?: ""
                    val valueText = nf(resultEntity.value)
                    val dateText = fd(resultEntity.date)
                    val text = name + ": " + prefix + valueText + " " + param.unit + ", " + dateText
                    TextKt.Text__4IGK_g(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }
            6 -> {
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The content description joins the fixed prefix with the label passed in
                    // onDone.
                    val contentDescription = "Więcej: " + (onDone as String)
                    // The 20-unit icon is tinted with onSurfaceVariant from the colour scheme held
                    // in sel.
                    IconKt.Icon_ww6aTOc(
                        Lucide.EllipsisVertical,
                        contentDescription,
                        SizeKt.size_3ABfNKs(Modifier, 20f),
                        (sel as ColorScheme).onSurfaceVariant,
                        composer,
                        384,
                        0
                    )
                }
            }
        }
    }
}
