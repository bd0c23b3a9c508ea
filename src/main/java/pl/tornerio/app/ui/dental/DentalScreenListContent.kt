/*
 * Acts as a function over a LazyListScope. Each call hands its thirteen stored values, plus that
 * scope, to dentalScreenListContent, so the screen's lists, date, callbacks and state holders can
 * be kept now and applied to a list later.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import pl.tornerio.app.data.model.DentalCfg

// Lazy list content of the dental screen, built from the captured screen state.
class DentalScreenListContent(
    val firstList: List<*>,
    val secondList: List<*>,
    val today: LocalDate,
    val firstCallback: Function1<*, *>,
    val firstState: MutableState<*>,
    val cfg: DentalCfg,
    val secondCallback: Function1<*, *>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val fifthState: MutableState<*>,
    val sixthState: MutableState<*>,
    val thirdCallback: Function1<*, *>,
) : (LazyListScope) -> Unit {

    /**
     * Runs each time a lazy list applies this content. The states are passed as holders rather
     * than values, so the callee reads their current contents.
     */
    override fun invoke(scope: LazyListScope) {
        // The arguments follow the constructor order, with the scope last. Several share the type
        // MutableState<*>, so swapping two of them would still compile.
        dentalScreenListContent(
            firstList,
            secondList,
            today,
            firstCallback,
            firstState,
            cfg,
            secondCallback,
            secondState,
            thirdState,
            fourthState,
            fifthState,
            sixthState,
            thirdCallback,
            scope,
        )
    }
}
