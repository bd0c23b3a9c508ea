/*
 * Checks the backup reminder on the main screen when the last good export is 40 days old: Później
 * snoozes it for 3 days, an active snooze keeps it hidden, and Zrób kopię teraz opens the data
 * page and snoozes for 1 day. Each case is a separate class, so each runs in a fresh process with
 * its own single check.
 */
package pl.tornerio.app.ui.backup

import android.os.Looper
import androidx.datastore.preferences.core.edit
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.tornerio.app.App
import pl.tornerio.app.MainActivity
import pl.tornerio.app.data.Files
import pl.tornerio.app.data.flags
import pl.tornerio.app.ui.Screen

// Each class runs in its own process: the reminder is checked once per process.
private fun start(snooze: String?): Screen {
    val app = RuntimeEnvironment.getApplication() as App
    runBlocking {
        app.repository.updateSettings { it.copy(onboarded = true, name = "Ala") }
        // 40 days back is past the 30 days the reminder text names, so the reminder is due unless
        // snooze, an ISO date, is given.
        Files.setLastGoodExport(app, LocalDateTime.now().minusDays(40).toString())
        snooze?.let { Files.setReminderSnooze(app, it) }
    }
    // Waits for the greeting, so the main screen is up before any test looks for the reminder.
    return Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).waitFor("Cześć, Ala")
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class BackupReminderTest {
    @Test
    fun aBackupOlderThan30DaysIsRemindedAndLaterSnoozesIt() {
        // Później hides the card and stores today plus 3 days as the snooze.
        start(null).waitFor("Minęło ponad 30 dni").click("Później").waitGone("Zadbaj o swoje dane")
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals(LocalDate.now().plusDays(3).toString(), runBlocking { Files.reminderSnooze(app) })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class BackupReminderSnoozedTest {
    @Test
    fun noReminderWhileSnoozed() {
        val screen = start(LocalDate.now().plusDays(1).toString())
        // Snoozed until tomorrow; twenty rounds of 250 ms on the main looper's clock, each with a
        // real 50 ms sleep, give the check time to run before asserting the card stayed hidden.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(50) }
        assertFalse(screen.has("Zadbaj o swoje dane"))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class BackupReminderBackupNowTest {
    @Test
    fun backingUpNowOpensTheDataPageAndSnoozesForADay() {
        val app = RuntimeEnvironment.getApplication() as App
        val screen = start(null).waitFor("Minęło ponad 30 dni")
        // A slow write holds the flag store, so the snooze is still queued when the data page opens.
        val hold = CountDownLatch(1)
        // The edit waits on the latch inside the flag store's write, so a snooze write queued by
        // the click cannot finish; the 200 ms let this thread take the store first.
        thread { runBlocking { app.flags.edit { hold.await() } } }
        Thread.sleep(200)
        // The data page must open while the snooze write is still held.
        screen.click("Zrób kopię teraz").waitFor("Wczytaj kopię")
        // Releasing the latch lets the held edit end and the queued snooze write run.
        hold.countDown()
        // has() runs the main looper, on which the snooze is written.
        screen.until("snoozed") { has("Wczytaj kopię") && runBlocking { Files.reminderSnooze(app) } == LocalDate.now().plusDays(1).toString() }
    }
}
