/*
 * Renders two backup summary cards in a bare activity, with the same today date passed to both, to
 * check the thirty-day boundary. A copy made exactly thirty days ago still reads as current. A
 * copy from thirty-one days ago reads as older than thirty days.
 */
package pl.tornerio.app.ui.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import java.time.LocalDate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.tornerio.app.domain.BackupStatus
import pl.tornerio.app.ui.Screen

@RunWith(RobolectricTestRunner::class)
class BackupSummaryTest {
    @Test
    fun aCopyIsCurrentFor30DaysAndOldAfter() {
        val today = LocalDate.now()
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent {
            Column {
                BackupSummaryCard(BackupStatus.of(today.minusDays(30).atStartOfDay().toString(), null, null, false), today)
                BackupSummaryCard(BackupStatus.of(null, today.minusDays(31).toString(), null, true), today)
            }
        }
        Screen(a).waitFor("Kopia jest aktualna").waitFor("Kopia starsza niż 30 dni")
    }
}
