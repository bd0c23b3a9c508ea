/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.Composable
import java.time.LocalDate
import pl.tornerio.app.data.model.Marker
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun RegimenScreen(
    med: Boolean, cfg: RegimenCfg, onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit, onMarker: (Marker) -> Unit, today: LocalDate,
) = PlaceholderScreen(if (med) Tab.Leki else Tab.Suplementy)
