/*
 * Composes one exam row for a lazy-list index and gives that row a remembered click handler that
 * opens the exam.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.tornerio.app.data.model.VisionExam

class ExamItemsDefault4(
    private val items: List<VisionExam>,
    private val onOpenExam: (String) -> Unit
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    val exam = items[index]
    // Remembered with both the callback and the exam as keys, so ExamRow gets the same
    // OpenExamAction across recompositions until either of them changes.
    val openExam = remember(onOpenExam, exam) { OpenExamAction(onOpenExam, exam) }
    ExamRow(exam, openExam)
  }
}
