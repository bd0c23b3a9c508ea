/*
 * Draws the vision exam top app bar as a composable function object, with an IconBar title, a
 * WheelDialog navigation slot tied to onClose, and a save button. The button's click handler is an
 * ActDialogLambda built from both EyeForms and the form states, and the button stays disabled
 * while valid is false.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.ui.activity.ActDialogLambda
import pl.tornerio.app.ui.common.WheelDialog
import pl.tornerio.app.ui.main.IconBar

class VisionExamTopBar(
    private val existing: VisionExam?, private val onClose: () -> Unit,
    private val onSave: (VisionExam) -> Unit, private val date: MutableState<String>,
    private val place: MutableState<String>, private val pd: MutableState<String>,
    private val corr: MutableState<String>, private val note: MutableState<String>,
    private val valid: Boolean, private val r: EyeForm, private val l: EyeForm
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopAppBar(title = { IconBar(11, null, existing) },
            navigationIcon = { WheelDialog(onClose, 27, null) },
            actions = { TextButton(remember(onSave, existing, date, place, pd, corr, note) { ActDialogLambda(onSave, existing, r, l, date, place, pd, corr, note, 1) }, enabled = valid, content = `ComposableSingletons$VisionExamScreenKt`.lambda_2) })
    }
}
