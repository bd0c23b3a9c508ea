/*
 * Compares the dates of two exams with compareValues, which puts a null date before any other
 * value.
 */
package pl.tornerio.app.ui.vision

import pl.tornerio.app.data.model.VisionExam

// Orders exams by date, oldest first.
class ExamDateComparator : Comparator<VisionExam> {
  override fun compare(a: VisionExam, b: VisionExam): Int = compareValues(a.date, b.date)
}
