/*
 * Holds every argument of one ParamDetailScreen call so the runtime can call it again when that
 * scope recomposes, replaying the same values with a fresh composer.
 */
package pl.tornerio.app.ui.results

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import pl.tornerio.app.domain.ParamRegistry

/**
 * Recomposes [ParamDetailScreen] with the arguments it was first called with.
 */
class ParamDetailScreenLambda6(
    val registry: ParamRegistry,
    val paramName: String,
    val starred: Boolean,
    val onBack: Function0<*>,
    val onEdit: Function0<*>,
    val onDelete: Function0<*>,
    val header: Function2<*, *, *>,
    val onSelect: Function1<*, *>,
    val onChange: Function1<*, *>,
    val onConfirm: Function1<*, *>,
    val changed: Int,
) : Function2<ComposerImpl, Int, Unit> {

    /**
     * The incoming flags are not read. The flags passed on come only from the captured changed
     * value.
     */
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Sets the lowest bit of the stored flags before updateChangedFlags, so for example
        // changed 4 becomes 5.
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        ParamDetailScreen(registry, paramName, starred, onBack, onEdit, onDelete, header, onSelect, onChange, onConfirm, composer, updatedChanged)
    }
}
