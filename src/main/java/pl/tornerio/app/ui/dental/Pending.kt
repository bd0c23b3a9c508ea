/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.runtime.Composable
import java.time.LocalDate
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun DentalScreen(
    cfg: DentalCfg, events: List<EventEntity>, onUpdate: ((DentalCfg) -> DentalCfg) -> Unit,
    onAddVisit: (String) -> Unit, onOpenEvent: (String) -> Unit, today: LocalDate,
) = PlaceholderScreen(Tab.Stomatologia)
