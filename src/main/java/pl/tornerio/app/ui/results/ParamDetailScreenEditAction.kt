/*
 * Looks up the stored result whose id matches the point's id and puts it in the editing state.
 */
package pl.tornerio.app.ui.results

import androidx.compose.runtime.MutableState
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.Point

/**
 * Opens the stored result behind a history point for editing.
 */
class ParamDetailScreenEditAction(
    val registry: ParamRegistry,
    val p: Point,
    val editing: MutableState<ResultEntity?>,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Scans the results in order and takes the first match if several share the id.
        val entity = registry.results.firstOrNull { it.id == p.id }
        // With no match, the editing state keeps its previous value.
        if (entity != null) {
            editing.value = entity
        }
    }
}
