/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.results

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.RangeOverride
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.PlaceholderScreen

@Suppress("UNUSED_PARAMETER")
@Composable
fun ResultsScreen(registry: ParamRegistry, onOpenParam: (String) -> Unit, onAddResult: () -> Unit) =
    PlaceholderScreen(Tab.Wyniki)

@Suppress("UNUSED_PARAMETER")
@Composable
fun ParamDetailScreen(
    registry: ParamRegistry, pkey: String, watched: Boolean, onClose: () -> Unit, onToggleWatch: () -> Unit,
    onAddForKey: () -> Unit, onSave: (ResultEntity, ResultEntity?) -> Unit, onDelete: (ResultEntity) -> Unit,
    onSaveRange: (RangeOverride?) -> Unit, onSaveNote: (String) -> Unit,
) = PlaceholderScreen(Tab.Wyniki)

@Suppress("UNUSED_PARAMETER")
@Composable
fun AddResultScreen(
    registry: ParamRegistry, catKey: String?, onClose: () -> Unit, onSave: (List<ResultEntity>) -> Unit,
    onSaveEdit: (List<ResultEntity>, ResultEntity?) -> Unit, onOpenAiImport: () -> Unit,
) = PlaceholderScreen(Tab.Wyniki)
