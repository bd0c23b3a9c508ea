/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.runtime.Composable
import java.time.LocalDate
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.data.model.VisionExam
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun VisionScreen(
    cfg: VisionCfg, events: List<EventEntity>, onUpdate: ((VisionCfg) -> VisionCfg) -> Unit,
    onOpenExam: (String) -> Unit, onAddVisit: () -> Unit, onOpenEvent: (String) -> Unit,
    date: LocalDate, onShowAll: () -> Unit,
) = PlaceholderScreen(Tab.Wzrok)

@Suppress("UNUSED_PARAMETER")
@Composable
fun VisionExamScreen(
    exam: VisionExam?, onClose: () -> Unit, onSave: (VisionExam) -> Unit, onDelete: (VisionExam) -> Unit, today: LocalDate,
) = PlaceholderScreen(Tab.Wzrok)

@Suppress("UNUSED_PARAMETER")
@Composable
fun VisionAiImportScreen(existing: List<VisionExam>, onClose: () -> Unit, onSave: (List<VisionExam>) -> Unit) =
    PlaceholderScreen(Tab.Wzrok)
