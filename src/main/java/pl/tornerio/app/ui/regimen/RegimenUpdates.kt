/*
 * The regimen list's writes: stopping an item, saving its stock profile, taking a new dose from a
 * date, and the stamp every change of the list gets.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import pl.tornerio.app.data.model.Marker
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Stock
import pl.tornerio.app.data.model.Stopped
import pl.tornerio.app.domain.newId
import pl.tornerio.app.ui.ConfigEdit

// Builds a new config that drops every item sharing the id of the item and appends one Stopped
// record for it.
internal class StopUpdate(private val date: String, private val item: RegItem, private val note: String) :
    (RegimenCfg) -> RegimenCfg {

    override fun invoke(cfg: RegimenCfg): RegimenCfg {
        val kept = ArrayList<RegItem>()
        for (other in cfg.items) {
            // Matching is by id alone, so duplicates with the same id are all removed, and
            // the result has none left.
            if (other.id != item.id) {
                kept.add(other)
            }
        }
        // The label reads, for example, name Aspirin with dose 100 mg as "Aspirin (100
        // mg)".
        val label = "${item.name} (${item.dose})"
        val stopped = Stopped(date, label, note, item)
        return cfg.copy(items = kept, stopped = cfg.stopped + stopped)
    }
}

// Saves the stock profile of the item through the view model's stock branch and closes the dialog.
internal class StockSaveAction(
    private val onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit,
    private val item: RegItem,
    private val stockFor: MutableState<RegItem?>,
) : (Stock) -> Unit {

    override fun invoke(stock: Stock) {
        onUpdate { c -> ConfigEdit(item, 10, stock)(c) as RegimenCfg }
        stockFor.value = null
    }
}

// "Przyjmij dawkę": replaces the item with a new dose from a date and records a marker.
internal class DoseConfirmAction(
    private val item: RegItem,
    private val onUpdate: ((RegimenCfg) -> RegimenCfg) -> Unit,
    private val onMarker: (Marker) -> Unit,
    private val state: MutableState<RegItem?>,
) : (String, String) -> Unit {

    override fun invoke(dosage: String, dateStr: String) {
        // The replacement item gets a fresh id and keeps the stock's perDay. A missing
        // stock stays null.
        val newItemId = newId("m", dateStr)
        val stock = item.stock
        // Nowa pozycja z nową dawką od podanej daty; zapas liczony od zera.
        onUpdate(
            DoseChangeUpdate(
                dateStr,
                item,
                dosage,
                item.copy(
                    id = newItemId,
                    dose = dosage,
                    since = dateStr,
                    stock = if (stock != null) Stock(stock.perDay, 0.0, 0.0, dateStr) else null
                )
            )
        )
        // The marker is sent after the dose update and names both doses, for example "Lek:
        // 50 → 75" for an item Lek moving from 50 to 75.
        onMarker(
            Marker(
                newId("k", dateStr),
                dateStr,
                "${item.name}: ${item.dose} → $dosage",
                "start"
            )
        )
        state.value = null
    }
}

// The new item takes the old one's place; the old dose goes to the stopped entries from that date,
// with the new dose as its note, so it can be restored.
internal class DoseChangeUpdate(
    private val date: String,
    private val old: RegItem,
    private val dose: String,
    private val item: RegItem,
) : (RegimenCfg) -> RegimenCfg {

    override fun invoke(c: RegimenCfg): RegimenCfg =
        StopUpdate(date, old, "→ $dose")(c).let { s -> s.copy(items = c.items.map { if (it.id == old.id) item else it }) }
}

// Every change of the list is stamped with the day it was made.
internal class RegimenStamp(private val callback: (RegimenCfg) -> RegimenCfg) : (RegimenCfg) -> RegimenCfg {

    override fun invoke(cfg: RegimenCfg): RegimenCfg {
        // Its result, not the input, is copied. The stamp is today's date from the system clock
        // and default zone, in ISO year-month-day form.
        val updated = callback(cfg)
        return updated.copy(
            updated = LocalDate.now().toString()
        )
    }
}
