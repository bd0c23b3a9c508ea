/*
 * Binds two callbacks, a flag, a date and two states so that asNeededRowItem can serve as a
 * per-item (RegItem) -> Unit function. Each call forwards them in constructor order with the item
 * last.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import pl.tornerio.app.data.model.RegItem

class AsNeededRowItem(
    private val firstCallback: Function1<*, *>,
    private val flag: Boolean,
    private val secondCallback: Function1<*, *>,
    private val date: LocalDate,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>
) : (RegItem) -> Unit {

    override fun invoke(item: RegItem) {
        return asNeededRowItem(firstCallback, flag, secondCallback, date, firstState, secondState, item)
    }
}
