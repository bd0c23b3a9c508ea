/*
 * Turns the open-exam callback and one exam into a no-argument click handler that passes on only
 * the exam's id.
 */
package pl.tornerio.app.ui.vision

import pl.tornerio.app.data.model.VisionExam

internal class OpenExamAction(
    private val onOpenExam: (String) -> Unit,
    private val exam: VisionExam
) : () -> Unit {
  override fun invoke() {
    onOpenExam(exam.id)
  }
}
