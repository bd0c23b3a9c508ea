/*
 * Runs a daily check that posts reminders for tomorrow's and today's unplanned events, low
 * medicine and supplement stock, dental and eye checkups coming due, and toothbrush-head
 * replacement, then writes an automatic backup once 30 days have passed. Each reminder fires once
 * per key stored in the "notified" preferences, so a given threshold is reported once rather than
 * every day. For today's timed events it schedules a separate EventSoonWorker two hours ahead.
 * writeBackup is shared: it creates a timestamped JSON document in the chosen SAF folder, verifies
 * the write and records the outcome in OpLog.
 */
package pl.tornerio.app.work

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import pl.tornerio.app.App
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.Files
import pl.tornerio.app.data.OpLog
import pl.tornerio.app.domain.DMY
import pl.tornerio.app.domain.Status
import pl.tornerio.app.domain.brushProgress
import pl.tornerio.app.domain.dentRows
import pl.tornerio.app.domain.eyeCheck
import pl.tornerio.app.domain.parseTime
import pl.tornerio.app.domain.stockInfo

/** Codzienna kontrola: przypomnienia jutro/dziś + przekroczone terminy zdrowia. */
class DailyWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    companion object {
        /** Zapisuje kopię JSON do wybranego folderu SAF z weryfikacją zapisu; wynik ląduje w dzienniku czynności. */
        suspend fun writeBackup(ctx: Context, folderUri: String, kind: String = "export_manual"): Boolean {
            // The operation is opened before any work so that every exit, success or failure, is
            // closed by op.ok or op.fail at the end of the chain.
            val op = OpLog.start(ctx, kind, "Kopia zapasowa do folderu", "JSON", true)
            // Set as soon as the file name is built, so a later failure still logs which file was
            // attempted; it stays null if export or URI parsing failed first.
            var writtenTo: String? = null
            return runCatching {
                val app = ctx.applicationContext as App
                val json = Backup.export(app.database)
                val tree = Uri.parse(folderUri)
                val docId = android.provider.DocumentsContract.getTreeDocumentId(tree)
                // When the tree URI already points at a document, that document id becomes the
                // parent; otherwise the tree root id is used.
                val parentDoc = android.provider.DocumentsContract.buildDocumentUriUsingTree(
                    tree,
                    if (android.provider.DocumentsContract.isDocumentUri(ctx, tree))
                        android.provider.DocumentsContract.getDocumentId(tree) else docId,
                )
                // The timestamp has minute resolution, so two backups in the same minute request
                // the same file name.
                val name = "tornerio-kopia_${java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm"))}.json"
                writtenTo = name
                // A throwing createDocument and a null result both end in the "Brak dostępu do
                // folderu" error, which fails the whole chain.
                val created = try {
                    android.provider.DocumentsContract.createDocument(ctx.contentResolver, parentDoc, "application/json", name)
                } catch (e: Exception) {
                    null
                } ?: error("Brak dostępu do folderu")
                Backup.checkExportSize(json)
                // The lambda parses the written content back, which lets writeVerified confirm
                // that the file holds a readable backup.
                Files.writeVerified(ctx, created, json) { Backup.parse(it) != null }
                json
            }.mapCatching { json ->
                val bytes = json.toByteArray(Charsets.UTF_8).size.toLong()
                // The logged count is the total of results, events, tasks and activities; the !!
                // turns a null parse into a failure of mapCatching.
                val b = Backup.parse(json)!!
                bytes to (b.results.size + b.events.size + b.tasks.size + b.activities.size)
            }.onSuccess { (bytes, count) -> op.ok(writtenTo, bytes, count) }
                .onFailure { op.fail(OpLog.errorText(it), writtenTo) }
                .isSuccess
        }
    }

    /**
     * Returns success on every path, so backup failures surface only through the notification and
     * the backup-failed flag.
     */
    override suspend fun doWork(): Result {
        val repo = (applicationContext as App).repository
        val s = repo.settings.first()
        val today = LocalDate.now()
        val prefs = applicationContext.getSharedPreferences("notified", Context.MODE_PRIVATE)
        fun once(key: String, act: () -> Unit) {          // każde przypomnienie raz per progu, nie co dobę
            // The key is saved only after act returns, so a throwing act leaves it unset and the
            // reminder is retried on the next run.
            if (!prefs.getBoolean(key, false)) { act(); prefs.edit().putBoolean(key, true).apply() }
        }
        if (s.notify) {
            val evs = repo.events.first()
            // Dates are compared as ISO strings from LocalDate.toString, so stored event dates
            // must use the yyyy-MM-dd form.
            evs.filter { it.date == today.plusDays(1).toString() && !it.planned }.forEach { e ->
                once("ev1_${e.id}_${e.date}") {
                    Notify.post(applicationContext, e.id.hashCode(),
                        "Jutro: ${e.title}",
                        listOfNotNull(e.time?.let { "godz. $it" }, e.note).joinToString(" · ")
                            .ifBlank { "Sprawdź kartę wizyty i pytania." })
                }
            }
            evs.filter { it.date == today.toString() && !it.planned }.forEach { e ->
                once("ev0_${e.id}_${e.date}") {
                    // The +1 keeps today's notification id distinct from the tomorrow id of the
                    // same event.
                    Notify.post(applicationContext, e.id.hashCode() + 1,
                        "Dziś: ${e.title}",
                        e.time?.let { "godz. $it" } ?: "Dziś masz zaplanowany termin.")
                }
                // drugie przypomnienie 2 h przed godziną zdarzenia
                parseTime(e.time)?.let { t ->
                    val trigger = today.atTime(t).minusHours(2)
                    // Example: an event at 15:00 with the worker running at 09:00 gives a trigger
                    // of 13:00 and a 240-minute delay; after 13:00 mins ≤ 0 and nothing is
                    // scheduled.
                    val mins = java.time.Duration.between(java.time.LocalDateTime.now(), trigger).toMinutes()
                    if (mins > 0) {
                        // REPLACE under "ev2h_<id>" keeps a single pending job per event across
                        // repeated runs instead of stacking them.
                        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                            "ev2h_${e.id}",
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequestBuilder<EventSoonWorker>()
                                .setInitialDelay(mins, java.util.concurrent.TimeUnit.MINUTES)
                                .setInputData(workDataOf("title" to e.title, "time" to e.time, "id" to e.id, "date" to e.date))
                                .build()
                        )
                    }
                }
            }
            (repo.meds.first().items.map { it to true } + repo.supplements.first().items.map { it to false })
                .forEach { (r, isRx) ->
                    val info = stockInfo(r.stock, today, isRx) ?: return@forEach
                    // The key includes the status text, so a change to a different text notifies
                    // again while an unchanged text stays silent.
                    if (info.status == Status.Bad || info.status == Status.Warn) once("stock_${r.id}_${info.text}") {
                        Notify.post(applicationContext, ("stock" + r.id).hashCode(),
                            "${r.name}: ${info.text.lowercase()}",
                            info.allEnd?.let { "Zapas wystarczy do ${it.format(DMY)}." } ?: "Sprawdź zapas w aplikacji.")
                    }
                }
            val dent = repo.dental.first()
            dentRows(dent.intervals, evs, today).forEach { row ->
                val due = row.due ?: return@forEach
                // Skips rows whose next event exists and is not planned; rows with no next event
                // or a planned one go on.
                if (row.next?.planned == false) return@forEach
                // Only dates at most 30 days ahead notify, overdue dates included.
                if (due.isAfter(today.plusDays(30))) return@forEach
                once("dent_${row.iv.id}_$due") {
                    Notify.post(applicationContext, ("dent" + row.iv.id).hashCode(),
                        "Czas umówić: ${row.iv.name.substringBefore(" (")}",
                        "Termin wypada ok. ${due.format(DMY)}.")
                }
            }
            if (s.modOn("eye")) {
                val ec = eyeCheck(repo.vision.first(), evs, today)
                val due = ec.due
                // The same rules as the dental rows, applied only when the "eye" module is on.
                if (due != null && ec.next?.planned != false && !due.isAfter(today.plusDays(30))) {
                    once("eye_$due") {
                        Notify.post(applicationContext, 100913, "Czas umówić: kontrola wzroku",
                            "Termin wypada ok. ${due.format(DMY)}.")
                    }
                }
            }
            val bp = brushProgress(dent.brush, today)
            // Bad status always notifies; Warn notifies only when the replacement date in third is
            // at most 3 days away.
            if (bp != null && (bp.first.status == Status.Bad || (bp.first.status == Status.Warn && !bp.third.isAfter(today.plusDays(3))))) {
                once("brush_${bp.third}") {
                    Notify.post(applicationContext, 94017338, "Wymień końcówkę szczoteczki",
                        "Termin wymiany: ${bp.third.format(DMY)}.")
                }
            }
        }
        // Auto-backup: do wybranego folderu SAF, raz na 30 dni
        val folder = s.backupUri
        // An unparsable lastBackup counts as no backup, which forces one.
        val last = s.lastBackup?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        // Example: with the last backup on day D, day D+29 is skipped and day D+30 backs up,
        // because plusDays(30) is then not after today.
        if (folder != null && (last == null || !last.plusDays(30).isAfter(today))) {
            if (writeBackup(applicationContext, folder, "export_auto")) {
                // lastBackup advances only on success, so a failed backup is retried on every
                // later run.
                repo.updateSettings { it.copy(lastBackup = today.toString()) }
                Files.setBackupFailed(applicationContext, null)
            } else {
                Files.setBackupFailed(applicationContext, today.toString())
                // powiadomienie o awarii najwyżej raz dziennie
                val firedKey = "backupfail_$today"
                // A per-day key limits failure alerts to one a day, while setBackupFailed is still
                // updated on every failed run.
                if (!prefs.getBoolean(firedKey, false)) {
                    Notify.post(applicationContext, -1396673086,
                        "Automatyczna kopia nie zapisała się", "Sprawdź folder kopii w Ustawieniach → Kopia zapasowa albo zrób eksport ręcznie.")
                    prefs.edit().putBoolean(firedKey, true).apply()
                }
            }
        }
        return Result.success()
    }
}
