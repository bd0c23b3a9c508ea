/*
 * Click handler that, when invoked, stores its captured activity as the one being edited,
 * replacing any previous value.
 */
package pl.tornerio.app.ui.activity

import androidx.compose.runtime.MutableState
import pl.tornerio.app.data.db.ActivityEntity

/** Puts [entity] into the [editing] state. */
internal class EditActivityAction(private val entity: ActivityEntity, private val editing: MutableState<ActivityEntity?>): () -> Unit {
    override fun invoke() {
        editing.value = entity
    }
}
