/*
 * Wraps the vision screen's list inputs in an object that can serve as LazyListScope content.
 * Invoking it forwards every stored value, in constructor order, plus the receiving scope to
 * visionScreenContent.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.domain.EyeCheck

internal class VisionScreenListContent(
    private val entries: List<VisionExam>,
    private val exam: VisionExam?,
    private val cfg: VisionCfg,
    private val check: EyeCheck,
    private val today: LocalDate,
    private val onAddVisit: () -> Unit,
    private val freq: MutableState<Boolean>,
    private val onOpenEvent: (String) -> Unit,
    private val key1: Long,
    private val key2: Long,
    private val onSecondary: () -> Unit,
    private val onSecondaryEvent: (String) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Every call passes the values captured at construction, so changed inputs need a new
     * instance; freq is the exception, since it is a MutableState whose current value can still be
     * read.
     */
    override fun invoke(scope: LazyListScope) {
        visionScreenContent(
            entries,
            exam,
            cfg,
            check,
            today,
            onAddVisit,
            freq,
            onOpenEvent,
            key1,
            key2,
            onSecondary,
            onSecondaryEvent,
            scope
        )
    }
}
