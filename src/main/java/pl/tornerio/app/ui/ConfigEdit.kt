/*
 * A single (Any?) -> Any? function whose behaviour is picked by kind. It covers a settings
 * watch toggle, config map edits, dental, fertility and regimen list updates. Captured values sit in f0 and f1, their types depend on the branch, and each branch
 * casts them unchecked, so a mismatched pairing throws ClassCastException only when invoked. The
 * secondary constructor reorders its arguments: (s, o, i) stores o in f0, i in kind and s in
 * f1. Most branches take the old config as p1 and return a new copy, the shape repository update
 * calls accept.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.CustomParam
import pl.tornerio.app.data.model.DentHistory
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.data.model.FertItem
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.RangeOverride
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.data.model.RegItem
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Stock

class ConfigEdit(private val f0: Any?, private val kind: Int, private val f1: Any?) : (Any?) -> Any? {
    constructor(s: String, o: Any?, i: Int) : this(o, i, s)
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val s = (p1 as Settings)
                // A null watch list falls back to the captured f0 list before the key is toggled.
                // For example, [a, b] with key b gives [a], and with key c gives [a, b, c].
                val w = s.watch ?: (f0 as List<String>)
                val key = (f1 as String)
                s.copy(watch = if (key in w) w - key else w + key)
            }

            1 -> {
                // The date in p1 is written back through update only when calDefault is "last".
                // Otherwise nothing happens, and Unit is returned either way.
                if (((f0 as Settings).calDefault) == "last") {
                    val date = (p1 as String)
                    (f1 as AppViewModel).update { it.copy(calLast = date) }
                }
                Unit
            }

            2 -> {
                val oldCfg = (p1 as ParamsCfg)
                val k = (f1 as String)
                val v = (f0 as CustomParam)
                // Adding a pair to the map replaces any existing entry under k. The empty-map case
                // gives the same result as prev + (k to v).
                ParamsCfg(oldCfg.items.let { prev -> if (prev.isEmpty()) mapOf(k to v) else prev + (k to v) })
            }

            3 -> {
                val oldCfg = (p1 as NotesCfg)
                val text = (f1 as String)
                val key = (f0 as String)
                NotesCfg(
                    (if (text.isBlank()) {
                        oldCfg.items - key
                    } else if (oldCfg.items.isEmpty()) {
                        mapOf(key to text)
                    } else {
                        oldCfg.items + (key to text)
                    })
                )
            }

            4 -> {
                val oldCfg = (p1 as RangesCfg)
                val key = (f1 as String)
                val v = (f0 as RangeOverride?)
                RangesCfg(
                    (if (v == null) {
                        oldCfg.items - key
                    } else if (oldCfg.items.isEmpty()) {
                        mapOf(key to v)
                    } else {
                        oldCfg.items + (key to v)
                    })
                )
            }

            6 -> {
                val cfg = (p1 as DentalCfg)
                val oldIv = (f0 as DentInterval)
                val newIv = (f1 as DentInterval)
                // Every interval whose id matches oldIv's is replaced by newIv. If no id matches,
                // the list keeps the same content.
                cfg.copy(intervals = cfg.intervals.map { if (it.id == oldIv.id) newIv else it })
            }

            7 -> {
                val cfg = (p1 as DentalCfg)
                val oldVisit = (f0 as DentHistory?)
                val updated = (f1 as DentHistory)
                cfg.copy(
                    history = if (oldVisit == null) cfg.history + updated else cfg.history.map { if (it == oldVisit) updated else it })
            }

            8 -> {
                val cfg = (p1 as FertilityCfg)
                val fitm = (f1 as FertItem)
                val old = (f0 as FertItem?)
                // A null old appends fitm. Otherwise the entries carrying old.id are swapped for
                // fitm and the order is kept.
                FertilityCfg(if (old == null) cfg.items + fitm else cfg.items.map { if (it.id == old.id) fitm else it })
            }

            9 -> {
                val cfg = (p1 as RegimenCfg)
                val old = (f0 as RegItem?)
                val itm = (f1 as RegItem)
                // A null old appends itm without checking whether that id already exists.
                // Otherwise the items with old.id are replaced in place.
                if (old == null) cfg.copy(items = cfg.items + itm) else cfg.copy(items = cfg.items.map {
                    if (it.id == old.id) itm else it
                })
            }

            else -> {
                // Any kind outside 0..9 lands here. Only the stock of the items whose id equals
                // target's is changed, and all their other fields are kept.
                val cfg = (p1 as RegimenCfg)
                val target = (f0 as RegItem)
                val st = (f1 as Stock)
                cfg.copy(items = cfg.items.map { if (it.id == target.id) it.copy(stock = st) else it })
            }
        }
    }
}
