/*
 * Fills the add-result LazyColumn in a fixed order: an optional main item, header and footer
 * items, and an empty-state item. These are followed by the section header, one AddResultItems
 * entry per row, an extra footer and the save button. It only emits items, and all data comes from
 * state objects and collections the caller owns.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import pl.tornerio.app.data.BackupLambda
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.MainScreenItem
import pl.tornerio.app.ui.tasks.TasksScreenItem

// Zawartość LazyColumn ekranu dodawania wyników: nagłówki, lista parametrów
// i przycisk Zapisz na końcu.
class AddResultScreenContent(
    private val headerState: MutableState<String>,
    private val footerState: MutableState<Any?>,
    private val emptyState: MutableState<Any?>,
    private val extraState: MutableState<Any?>,
    private val checkedStates: SnapshotStateMap<String, String>,
    private val title: String?,
    private val results: ArrayList<ResultEntity>,
    private val filled: LinkedHashMap<String, String>,
    private val selected: LinkedHashMap<String, String>,
    private val rows: List<Any?>,
    private val emptyRows: List<Any?>,
    private val invalid: Set<String>,
    private val onAction: () -> Unit,
    private val onSave: (List<ResultEntity>) -> Unit,
    private val registry: ParamRegistry,
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // The main item appears only when no title is given.
        if (title == null) content.item { MainScreenItem(onAction = onAction) }
        content.item { TasksScreenItem(header = headerState) }
        content.item { TasksScreenItem(footer = footerState) }
        // The empty-state item uses emptyRows and is emitted only while results has no entries.
        if (results.isEmpty()) content.item { AddResultScreenItem(emptyRows, filled, emptyState, registry) }

        content.item { AddResultSectionHeader() }
        // The key lambda gives each row a stable identity, so per-item state follows its row when
        // the list changes.
        content.items(rows, key = BackupLambda(22)) { row ->
            AddResultItems(rows, row, registry, checkedStates, invalid, selected)
        }
        content.item { TasksScreenItem(footer = extraState) }

        content.item {
            // The save button receives headerState as its date, so saved results take their date
            // from that state when it is clicked.
            with(AddResultScreenActions(filled, invalid, onSave, registry, headerState)) { SaveButton() }
        }
    }
}
