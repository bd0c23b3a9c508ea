/*
 * Casts both arguments to VisionExam and compares their dates with compareValues, which puts a
 * null date before any other value.
 */
package pl.tornerio.app.ui.vision

import pl.tornerio.app.data.model.VisionExam

// Orders exams by date, oldest first.
class ExamDateComparator<T> : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int = compareValues((a as VisionExam).date, (b as VisionExam).date)
}
