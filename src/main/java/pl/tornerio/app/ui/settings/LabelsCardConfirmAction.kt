/*
 * Two-argument confirm handlers. The secondary constructor used sets kind and packs its arguments
 * into the untyped slots a, b and c. Kind 1 replaces a regimen item with a new dose from a date
 * and records a marker. Kind 2 stores a custom parameter and resets its input states. Each path casts the slots back to what its constructor put there
 * and ends by writing state.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.MutableState
import pl.tornerio.app.data.model.CustomParam
import pl.tornerio.app.data.model.Marker
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.Stock
import pl.tornerio.app.domain.newId
import pl.tornerio.app.ui.AppRootDoseAction

class LabelsCardConfirmAction private constructor(
    val kind: Int,
    val a: Any,
    val b: Any,
    val c: Any,
    val state: MutableState<Any?>
) : Function2<Any?, Any?, Unit> {

    /**
     * Kind 2: a is the save function, b is the text state cleared to an empty string, c is the
     * Boolean state set false, and state receives the saved parameter's g.
     */
    constructor(
        function: (String, CustomParam) -> Unit,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>
    ) : this(2, function, state1, state2, state)

    /**
     * Kind 1: the second parameter lands in c and receives the dose action; the third lands in b
     * and receives the marker.
     */
    constructor(
        item: RegItem,
        function: (Any?) -> Unit,
        function1: (Any?) -> Unit,
        state: MutableState<Any?>
    ) : this(1, item, function1, function, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            1 -> {
                val dosage = p1 as String
                val dateStr = p2 as String
                // The replacement item gets a fresh id and keeps the stock's perDay. A missing
                // stock stays null.
                val newItemId = newId("m", dateStr)
                val p = a as RegItem
                val updateReg = c as (Any?) -> Unit
                val addMarker = b as (Any?) -> Unit
                val stock = p.stock
                // Nowa pozycja z nową dawką od podanej daty; zapas liczony od zera.
                updateReg(
                    AppRootDoseAction(
                        dateStr,
                        p,
                        dosage,
                        p.copy(
                            id = newItemId,
                            dose = dosage,
                            lastTakenDate = dateStr,
                            stock = if (stock != null) Stock(stock.perDay, 0.0, 0.0, dateStr) else null
                        )
                    )
                )
                // The marker is sent after the dose update and names both doses, for example "Lek:
                // 50 → 75" for an item Lek moving from 50 to 75.
                addMarker(
                    Marker(
                        newId("k", dateStr),
                        dateStr,
                        "${p.name}: ${p.dose} → $dosage",
                        "start"
                    )
                )
                state.value = null
            }

            else -> {
                val key = p1 as String
                val param = p2 as CustomParam
                (a as (String, CustomParam) -> Unit)(key, param)
                state.value = param.g
                (b as MutableState<String>).value = ""
                (c as MutableState<Boolean>).value = false
            }
        }
    }
}
