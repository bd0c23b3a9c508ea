/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.activity

import androidx.compose.runtime.Composable
import java.time.LocalDate
import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.model.ActivityCfg
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun ActivityScreen(
    activities: List<ActivityEntity>, cfg: ActivityCfg, onSave: (ActivityEntity) -> Unit,
    onDelete: (ActivityEntity) -> Unit, onCfg: ((ActivityCfg) -> ActivityCfg) -> Unit, today: LocalDate,
) = PlaceholderScreen(Tab.Aktywnosc)
