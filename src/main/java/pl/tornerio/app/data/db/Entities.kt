package pl.tornerio.app.data.db

import java.time.LocalDate

/**
 * With the change of done: set doneAt = today when ticking off (an existing
 * doneAt is kept), clear it when unticking. doneAt is stored as ISO "yyyy-MM-dd".
 */
fun TaskEntity.withDone(done: Boolean, today: LocalDate = LocalDate.now()) =
    copy(
        done = done,
        doneAt = if (done) doneAt ?: today.toString() else null,
    )
