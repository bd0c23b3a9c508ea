/*
 * Bundles a last date, an upcoming event and a due date.
 */
package pl.tornerio.app.domain

import pl.tornerio.app.data.db.EventEntity
import java.time.LocalDate

data class EyeCheck(val last: LocalDate?, val next: EventEntity?, val due: LocalDate?)
