/*
 * Tests the daily background worker by calling doWork directly and reading the posted
 * notifications from Robolectric's NotificationManager shadow. seed stores the notify flag, an
 * event tomorrow, a timed event today, a dental check a year and ten days back, and one medication
 * with a stock record, so a single run has four reminders to post. Other tests check that the app
 * enqueues the unique "daily" work, the two-hour reminder queued for a timed event, the notify
 * switch, and automatic backup to a folder. The backup tests cover a failure and a success, the
 * latter through a small content provider.
 */
package pl.tornerio.app.work

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import java.time.LocalDate
import java.io.File
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.tornerio.app.App
import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.Files
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stock

@RunWith(RobolectricTestRunner::class)
class DailyWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val today = LocalDate.now()
    private val nm get() = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Lists the title extra of every notification still posted, so cancelAll empties it.
     */
    private fun titles() = shadowOf(nm).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }
    /**
     * The worker is built and run at once, with no scheduling by WorkManager.
     */
    private fun run() = runBlocking { TestListenableWorkerBuilder<DailyWorker>(app).build().doWork() }

    /**
     * By default, notifications are on and today's event sits at the last minute of the day, still
     * ahead of now.
     */
    private fun seed(notify: Boolean = true, time: String = "23:59") = runBlocking {
        val r = app.repository
        r.updateSettings { it.copy(notify = notify) }
        r.upsertEvent(EventEntity("e1", today.plusDays(1).toString(), title = "Kardiolog"))
        r.upsertEvent(EventEntity("e2", today.toString(), time, title = "Morfologia"))
        // A dental check due over a year ago, which gives a reminder to book one.
        r.upsertEvent(EventEntity("d1", today.minusYears(1).minusDays(10).toString(), kind = "stomatolog", title = "Kontrola", dental = "kontrola"))
        // Stored under "meds" with RegimenCfg's serializer and default. Its stock values make the
        // item read as out of stock, as the expected titles show.
        r.updateConfig("meds", RegimenCfg.serializer(), RegimenCfg()) {
            it.copy(items = listOf(RegItem("m1", "Euthyrox", stock = Stock(1.0, 0.0, 0.0, today.minusDays(5).toString()))))
        }
    }

    @Test
    fun appSchedulesTheDailyCheck() {
        // Exactly one work item under that name, enqueued just by starting the app.
        val w = WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily").get().single()
        assertTrue(DailyWorker::class.java.name in w.tags && !w.state.isFinished)
    }

    @Test
    fun eachReminderIsPostedOnce() {
        seed()
        run()
        assertEquals(setOf("Jutro: Kardiolog", "Dziś: Morfologia", "Euthyrox: brak zapasu", "Czas umówić: Kontrola stomatologiczna"), titles().toSet())
        // After cancelling, a second run posts nothing, so the worker does not repeat reminders it
        // has already posted.
        nm.cancelAll()
        run()
        assertEquals(emptyList<String>(), titles())
    }

    @Test
    fun timedEventTodayGetsTwoHourReminder() {
        // Two and a half hours ahead while that is still today; late in the evening a visit at
        // 00:00 is already past its reminder, which must then not be queued.
        val now = LocalTime.now()
        val ahead = now.isBefore(LocalTime.of(21, 30))
        // take(5) keeps hours and minutes of the LocalTime string, so 10:00 becomes "12:30".
        seed(time = if (ahead) now.plusMinutes(150).toString().take(5) else "00:00")
        run()
        // The unique work name is "ev2h_" followed by the event id.
        val works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ev2h_e2").get()
        if (ahead) {
            assertEquals(WorkInfo.State.ENQUEUED, works.single().state)
            assertTrue(EventSoonWorker::class.java.name in works.single().tags)
        } else assertTrue(works.isEmpty())
        nm.cancelAll()
        runBlocking {
            // Runs the reminder worker directly with its input data, to check the title it posts.
            TestListenableWorkerBuilder<EventSoonWorker>(app, workDataOf("title" to "Morfologia", "time" to "23:59", "id" to "e2")).build().doWork()
        }
        assertEquals(listOf("Za 2 godziny: Morfologia"), titles())
    }

    @Test
    fun nothingIsPostedWithNotifyOff() {
        seed(notify = false)
        run()
        assertEquals(emptyList<String>(), titles())
    }

    @Test
    fun failedAutoBackupIsLoggedAndFlagged() = runBlocking {
        // No provider is registered for this authority, so the worker cannot reach the folder.
        app.repository.updateSettings { it.copy(notify = false, backupUri = "content://pl.tornerio.brak/tree/kopie") }
        run()
        val log = app.database.backupLog().all().single()
        assertEquals(listOf("export_auto", "error", "Brak dostępu do folderu"), listOf(log.op, log.status, log.error))
        // The failure is recorded as today's date string.
        assertEquals(today.toString(), Files.backupFailed(app))
        // A failed backup leaves lastBackup unset.
        assertNull(app.repository.settings.first().lastBackup)
        assertEquals(listOf("Automatyczna kopia nie zapisała się"), titles())
    }

    /** A chosen folder: creates documents as files in a temporary directory. */
    class Folder : ContentProvider() {
        /**
         * Each provider instance writes into its own temporary directory.
         */
        val dir: File = kotlin.io.path.createTempDirectory("kopie").toFile()
        override fun onCreate() = true
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            // Answers any call, such as the one DocumentsContract.createDocument makes, with a
            // document URI whose id is the requested display name.
            putParcelable("uri", DocumentsContract.buildDocumentUri("pl.tornerio.test.kopie", extras!!.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)))
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
        /**
         * The remaining operations do nothing and return null or zero.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun folderBackupWritesAVerifiedFileSetsLastBackupAndLogsOk() = runBlocking {
        // Registered under the authority used in the backup URI set below.
        val folder = Robolectric.setupContentProvider(Folder::class.java, "pl.tornerio.test.kopie")
        seed(notify = false)
        app.repository.updateSettings { it.copy(backupUri = "content://pl.tornerio.test.kopie/tree/kopie") }
        run()
        // The backup wrote exactly one file.
        val file = folder.dir.listFiles()!!.single()
        assertTrue(file.name.startsWith("tornerio-kopia_"))
        // The file parses back with the three seeded events.
        assertEquals(3, Backup.parse(file.readText())!!.events.size)
        assertEquals(today.toString(), app.repository.settings.first().lastBackup)
        val log = app.database.backupLog().all().single()
        // The log names the same file that was written.
        assertEquals(listOf("export_auto", "ok", file.name), listOf(log.op, log.status, log.fileName))
    }
}
