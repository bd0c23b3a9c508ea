/*
 * Resolves effective parameter definitions and measurement series for lab results. `def()` merges
 * four sources into an `EffParam`: a catalog entry (with female overrides applied), a custom
 * parameter, raw result rows and user range overrides. `series()` builds date-ordered points and,
 * for derived keys, computes a value per date when every input is present, unit-compatible and
 * free of a comparator. `status`, `statusLabel` and `bands` read the effective ranges, and
 * `labMode` changes how they do so. Both caches fill lazily and are never cleared, so an instance
 * only reflects the results and settings it was constructed with.
 */
package pl.tornerio.app.domain

import java.text.Normalizer
import java.time.LocalDate
import java.util.regex.Pattern
import kotlin.math.sqrt
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.data.model.Marker
import pl.tornerio.app.data.model.MarkersCfg
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.ParamDef
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.data.model.Settings

/**
 * Rejestr parametrów: katalog, parametry własne (nadpisują po kluczu) i wyliczenia.
 * Dla płci żeńskiej stosowane są nadpisania z katalogu.
 */
class ParamRegistry(
    val catalog: Catalog,
    val settings: Settings,
    val results: List<ResultEntity>,
    val ranges: RangesCfg,
    val custom: ParamsCfg,
    val notes: NotesCfg,
    val markers: MarkersCfg,
) {
    private val female: Boolean = settings.sex == "K"
    private val labMode: Boolean = settings.rangeMode == "lab"
    /**
     * Both maps are keyed by parameter key. `cache` holds `def()` results and `seriesCache` holds
     * `series()` results.
     */
    private val cache = HashMap<String, EffParam>()
    private val seriesCache = HashMap<String, List<Point>>()

    /** Efektywne zakresy wg preferencji rodzaju zakresu normy. */
    fun bands(key: String): Pair<List<Double?>?, List<Double?>?> {
        val def = def(key)
        // In lab mode with a usable lab range, only that range is returned. Otherwise the optimal
        // range is primary with the lab range as fallback; when there is no optimal range, the lab
        // range is primary with no fallback.
        if (labMode && hasRange(def.lab)) return Pair(def.lab, null)
        val primary = if (hasRange(def.opt)) def.opt else def.lab
        val fallback = if (hasRange(def.opt)) def.lab else null
        return Pair(primary, fallback)
    }

    /**
     * Each entry lists its input keys. Its lambda receives one date's values by key, plus the
     * date, and returning null drops that date. The `!!` reads rely on `series()` skipping dates
     * where an input is missing.
     */
    private val derived: Map<String, Derived> = mapOf(
        "tg_hdl"  to Derived(listOf("tg", "hdl"))          { v, _ -> Transforms.cmp2(v, "tg", "hdl") },
        "homa_ir" to Derived(listOf("glukoza", "insulina")){ v, _ -> Transforms.homaIr(v["glukoza"]!!, v["insulina"]!!) },
        "non_hdl" to Derived(listOf("chol", "hdl"))        { v, _ -> Transforms.cmp2(v, "chol", "hdl") },
        "tyg"     to Derived(listOf("tg", "glukoza"))      { v, _ -> Transforms.tyg(v["tg"]!!, v["glukoza"]!!) },
        "ast_alt" to Derived(listOf("ast", "alt"))         { v, _ -> Transforms.ratio(v["ast"]!!, v["alt"]) },
        "apri"    to Derived(listOf("ast", "plt")) { v, _ ->
            val astUln = def("ast").lab?.getOrNull(1) ?: 40.0
            val plt = v["plt"]
            if (plt == null || plt == 0.0) null else r2(v["ast"]!! / astUln / plt * 100.0)
        },
        "fib4"    to Derived(listOf("ast", "alt", "plt"))  { v, date ->
            val by = settings.birthYear ?: return@Derived null
            // Age is the year taken from the date's first four characters minus the birth year.
            // For example, ast 40, age 50, alt 25 and plt 200 give 40*50/(5*200) = 2.0.
            val age = date.substring(0, 4).toInt() - by
            if (v["plt"] == 0.0 || v["alt"]!! <= 0 || age <= 0) null
            else r2(v["ast"]!! * age / (sqrt(v["alt"]!!) * v["plt"]!!))
        },
        "nlr"     to Derived(listOf("neut", "lymph"))      { v, _ -> Transforms.ratio(v["neut"]!!, v["lymph"]) },
        "plr"     to Derived(listOf("plt", "lymph"))       { v, _ -> Transforms.ratio(v["plt"]!!, v["lymph"]) },
        "mlr"     to Derived(listOf("mono", "lymph"))      { v, _ -> Transforms.ratio(v["mono"]!!, v["lymph"]) },
        "ft3_ft4" to Derived(listOf("ft3", "ft4"))         { v, _ -> Transforms.ratio(v["ft3"]!!, v["ft4"]) },
    )

    /** Wszystkie klucze mające co najmniej jeden pomiar. */
    fun allKeys(): List<String> {
        // The insertion-ordered set keeps the order in which keys first appear in results. Derived
        // keys are appended only if their series is non-empty, which also fills `seriesCache`.
        val ordered = LinkedHashSet(results.map { it.key })
        for (k in derived.keys) if (series(k).isNotEmpty()) ordered.add(k)
        return ordered.toList()
    }

    fun def(key: String): EffParam {
        cache[key]?.let { return it }
        val base = catalog.params[key]
        var b = base
        val o = base?.f
        // Each non-null field of the female override `f` replaces the base value. The final
        // argument is null, so the merged definition carries no nested override.
        if (base != null && o != null && female) {
            b = ParamDef(o.n ?: base.n, base.g, o.u ?: base.u, base.sub,
                o.lab ?: base.lab, o.opt ?: base.opt, o.ev ?: base.ev, base.limit, o.note ?: base.note, base.refs, null)
        }
        val cp = custom.items[key]
        // A raw result row is consulted only when neither the catalog nor custom params know the
        // key; it then supplies the name and unit.
        val row = if (b == null && cp == null) results.firstOrNull { it.key == key } else null
        val ov = ranges.items[key]

        val eff = EffParam(
            key = key,
            name = b?.n ?: cp?.n ?: row?.name ?: key,
            group = b?.g ?: cp?.g ?: "inne",
            unit = b?.u ?: cp?.u ?: row?.unit ?: "",
            sub = b?.sub,
            lab = ov?.lab ?: b?.lab,
            opt = ov?.opt ?: b?.opt,
            ev = if (ov != null && ov.opt != null) null else b?.ev,
            limit = b?.limit,
            note = b?.note,
            labOwn = ov?.lab != null,
            optOwn = ov?.opt != null,
            labSrc = ov?.labSrc,
            optSrc = ov?.optSrc,
            custom = b == null,
            inCatalog = b != null,
            order = orderIndex(key),
        )
        cache[key] = eff
        return eff
    }

    /** Obserwowane parametry: własna lista z ustawień, a bez niej domyślna z katalogu. */
    fun watchKeys(): List<String> = settings.watch ?: catalog.watch

    /** Uwagi użytkownika do parametru, albo null. */
    fun note(key: String): String? = notes.items[key]

    /** Miejsce grupy w kolejności katalogu; grupy spoza katalogu na końcu. */
    fun groupOrder(g: String): Int = catalog.groups.indexOfFirst { it.id == g }.let { if (it < 0) Int.MAX_VALUE else it }

    fun groupName(g: String): String =
        catalog.groups.firstOrNull { it.id == g }?.name ?: g

    /**
     * The sex setting drives visibility: female hides "nasienie", and "plodnosc" is shown for
     * female or an empty sex setting.
     */
    fun groupVisible(g: String): Boolean = when (g) {
        "nasienie" -> !female
        "plodnosc" -> female || settings.sex.isEmpty()
        else -> true
    }

    /**
     * Catalog keys outside group "wyliczenia" are combined with custom keys. `distinct` keeps a
     * key present in both only once, then hidden groups are filtered out.
     */
    fun enterableKeys(): ArrayList<String> =
        (catalog.params.keys.filter { catalog.params[it]!!.g != "wyliczenia" } + custom.items.keys)
            .distinct()
            .filterTo(ArrayList()) { groupVisible(def(it).group) }

    fun latest(key: String): Point? = series(key).lastOrNull()

    fun status(v: Double, key: String): Status {
        val d = def(key)
        // Checks run in order: exceeding `limit` is Bad, falling outside the lab range is Bad, and
        // after that the optimal range decides. With lab [3,5], opt [4,5] and v=3.5, the result is
        // Good in lab mode and Warn otherwise.
        d.limit?.let { if (v > it) return Status.Bad }
        d.lab?.let { if (hasRange(it) && !inR(it, v)) return Status.Bad }
        if (labMode && hasRange(d.lab)) return Status.Good
        return when {
            hasRange(d.opt) -> if (inR(d.opt!!, v)) Status.Good else Status.Warn
            hasRange(d.lab) -> Status.Good
            else -> Status.None
        }
    }

    fun statusLabel(key: String, s: Status): String {
        val d = def(key)
        return when (s) {
            // This mirrors `status()`: "W optimum" appears only when the optimal range was the
            // deciding range.
            Status.Good -> if (hasRange(d.opt) && !(labMode && hasRange(d.lab))) "W optimum" else "W normie"
            Status.Warn -> "Poza optimum"
            Status.Bad -> "Poza normą"
            Status.None -> "Bez zakresu"
        }
    }

    fun series(key: String): List<Point> {
        seriesCache[key]?.let { return it }
        val direct = results.filter { it.key == key }
            .map { Point(it.date, it.value, it.cmp, it.id) }
        val der = derived[key]
        val result = if (der != null) {
            // Input rows are grouped by date. If one date has two rows for the same key,
            // `associate` keeps the later one.
            val byDate = results.filter { it.key in der.inputs }.groupBy { it.date }
            val synth = byDate.mapNotNull { (date, rows) ->
                // Czynniki ułamka nie mogą mieć cmp ani rozbieżnych jednostek.
                val usable = rows.all { r ->
                    r.cmp == null &&
                        (r.unit.isBlank() || def(r.key).unit.isBlank() ||
                            Units.norm(r.unit) == Units.norm(def(r.key).unit))
                }
                // A single row with a comparator or a mismatched unit excludes the whole date.
                if (!usable) return@mapNotNull null
                val v = rows.associate { it.key to it.value }
                if (der.inputs.any { it !in v }) return@mapNotNull null
                // NaN or infinite results are dropped, as are null results.
                der.f(v, date)?.takeUnless { it.isNaN() || it.isInfinite() }
                    ?.let { Point(date, it, derived = true) }
            }
            val synthDates = synth.map { it.date }.toSet()
            // A computed point replaces a direct measurement stored under the same key and date.
            val merged = synth + direct.filter { it.date !in synthDates }
            merged.sortedWith(compareBy({ it.date }, { it.id }))
        } else {
            direct.sortedWith(compareBy({ it.date }, { it.id }))
        }
        seriesCache[key] = result
        return result
    }

    // ── markery w zakresie dat serii ─────────────────────────────────────────

    fun markersFor(key: String): List<Marker> {
        val pts = series(key)
        if (pts.isEmpty()) return emptyList()
        val first = pts.first().date
        // The window runs from the first point to 150 days after the last. Dates are compared as
        // ISO strings, which sort chronologically.
        val last = LocalDate.parse(pts.last().date).plusDays(150).toString()
        val g = def(key).group
        // Markers with no groups apply to every parameter.
        return markers.items
            .filter { it.date >= first && it.date <= last && (it.groups.isEmpty() || g in it.groups) }
            .sortedBy { it.date }
    }

    fun orderIndex(key: String): Int {
        val i = catalog.params.keys.indexOf(key)
        // Keys outside the catalog sort after all catalog keys.
        return if (i < 0) Int.MAX_VALUE else i
    }

    fun haystack(key: String): String {
        val d = def(key)
        // Aliases are found by reverse lookup of alias entries pointing at this key.
        val aliases = catalog.alias.filterValues { it == key }.keys.joinToString(" ")
        return norm(listOfNotNull(d.name, d.sub, d.unit, groupName(d.group), key.replace('_', ' '), aliases).joinToString(" "))
    }

    companion object {
        fun norm(s: String): String {
            // The text is lowercased, NFD-decomposed and stripped of combining marks. "ł" has no
            // decomposition, so it is replaced explicitly: "Łódź" becomes "lodz".
            var d = Normalizer.normalize(s.lowercase(), Normalizer.Form.NFD)
            d = Pattern.compile("\\p{M}").matcher(d).replaceAll("")
            return d.replace("ł", "l")
        }

        fun slug(name: String): String {
            // Runs of non-alphanumerics become "_", edges are trimmed and the result is cut to 40
            // characters. "Witamina D3 (25-OH)" becomes "witamina_d3_25_oh".
            val cleaned = norm(name).replace(Regex("[^a-z0-9]+"), "_").trim('_').take(40)
            return cleaned.ifEmpty { "param" }
        }

        /** Identyfikator wyniku: "<data>_<klucz>". */
        fun resultId(date: String, key: String): String = "${date}_$key"
    }
}
