/*
 * Builds a UI-free backup verdict from stored settings strings. The companion factory parses each
 * timestamp leniently and merges the manual and automatic backup times into one lastGood moment.
 * daysSince then counts whole days from that moment to a given date.
 */
package pl.tornerio.app.domain

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/** Wniosek ze stanu kopii — czysta logika, bez UI. */
data class BackupStatus(
    /** Ostatnia udana kopia — późniejszy z zapisanego znacznika i ostatniego auto-zapisu. */
    val lastGood: LocalDateTime?,
    /** Czy auto-kopia jest włączona. */
    val autoOn: Boolean,
    /** Data ostatniej *niepowodzącej* próby auto-kopii, albo null. */
    val autoFailedOn: LocalDate?,
    /** Ostatni udany auto-zapis. */
    val lastAuto: LocalDate?,
) {
    /** Pełne dni od [lastGood] do [today] albo null, gdy brak kopii. */
    fun daysSince(today: LocalDate): Long? = lastGood?.toLocalDate()?.let { ChronoUnit.DAYS.between(it, today) }

    companion object {
        /** Buduje wniosek ze stanu ustawień. [autoTime] to pełny znacznik czasu — data [lastAuto] jest
         *  z niego wyprowadzana; [lastGood] to późniejszy z [lastGoodIso] i początku dnia [lastAuto]. */
        fun of(lastGoodIso: String?, autoTime: String?, autoFailedOn: String?, autoOn: Boolean): BackupStatus {
            val parsedGood = lastGoodIso?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() }
            // Only the first 10 characters (the yyyy-MM-dd part) are parsed, so any time of day is
            // dropped; unparsable text becomes null instead of throwing.
            val lastAuto = autoTime?.take(10)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            // An auto backup counts from midnight of its day, so a manual timestamp on the same
            // day wins; with neither present, lastGood is null.
            return BackupStatus(
                lastGood = listOfNotNull(parsedGood, lastAuto?.atStartOfDay()).maxOrNull(),
                autoOn = autoOn,
                autoFailedOn = autoFailedOn?.let { runCatching { LocalDate.parse(it) }.getOrNull() },
                lastAuto = lastAuto,
            )
        }
    }
}
