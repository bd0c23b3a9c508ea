/*
 * Serves as a click handler that toggles one pillar in the shared open set.
 */
package pl.tornerio.app.ui.guide

import androidx.compose.runtime.MutableState

// Adds the pillar to the expanded set, or removes it when it is already open
internal class PillarToggle(
    private val isOpen: Boolean,
    private val pillar: Pillar,
    private val openState: MutableState<Set<String>>,
) : () -> Unit {
    /**
     * The direction comes from isOpen, fixed at construction, not from the set's current contents.
     */
    override fun invoke() {
        openState.value =
            if (isOpen) openState.value - pillar.t else openState.value + pillar.t
    }
}
