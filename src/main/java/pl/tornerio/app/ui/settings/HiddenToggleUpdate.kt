/*
 * A Settings transform that rewrites ov through setHidden, hiding the id when shown is false
 * and unhiding it when true.
 */
package pl.tornerio.app.ui.settings

import pl.tornerio.app.data.model.OrderCfg
import pl.tornerio.app.data.model.Settings

internal class HiddenToggleUpdate(
    private val hidden: List<String>,
    private val id: String,
    private val shown: Boolean,
    private val ids: List<String>
) : (Settings) -> Settings {
    override fun invoke(s: Settings) = s.copy(ov = setHidden(s.ov, hidden, id, !shown, ids))
}

/** Keeps the order [ids] and adds [id] to, or removes it from, the hidden list. */
@Suppress("UNUSED_PARAMETER")
internal fun setHidden(cfg: OrderCfg?, hidden: List<String>, id: String, hide: Boolean, ids: List<String>): OrderCfg =
    OrderCfg(ids, if (hide) (hidden + id).distinct() else hidden - id)
