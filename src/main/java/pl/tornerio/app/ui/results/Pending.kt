/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.results

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun AiImportScreen(
    registry: ParamRegistry, onBack: () -> Unit, onSave: (List<ResultEntity>) -> Unit, csvMode: Boolean = false,
) = PlaceholderScreen(Tab.Wyniki)
