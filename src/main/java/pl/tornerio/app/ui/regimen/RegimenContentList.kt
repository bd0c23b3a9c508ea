/*
 * Captures the arguments of regimenContentList in an object that can stand wherever a
 * LazyListScope lambda is expected. When invoked with a scope, all nine stored values are
 * forwarded unchanged to regimenContentList, with the scope appended last.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import pl.tornerio.app.data.model.RegimenCfg

class RegimenContentList(
    private val cfg: RegimenCfg,
    private val flag: Boolean,
    private val date: LocalDate,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
    private val callback: Function1<*, *>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        return regimenContentList(cfg, flag, date, firstState, secondState, thirdState, fourthState, fifthState, callback, scope)
    }
}
