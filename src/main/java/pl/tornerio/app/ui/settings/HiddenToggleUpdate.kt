/*
 * A Settings transform that rewrites ov through Room.setHidden, hiding the id when shown is false
 * and unhiding it when true.
 */
package pl.tornerio.app.ui.settings

import androidx.room.Room
import pl.tornerio.app.data.model.Settings

internal class HiddenToggleUpdate(
    private val hidden: List<String>,
    private val id: String,
    private val shown: Boolean,
    private val ids: List<String>
) : (Settings) -> Settings {
    override fun invoke(s: Settings) = s.copy(ov = Room.setHidden(s.ov, hidden, id, !shown, ids))
}
