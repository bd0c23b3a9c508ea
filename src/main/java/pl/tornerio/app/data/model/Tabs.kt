/*
 * Holds the fixed label maps for overview sections and calendar tiles, the blood group choices,
 * and the rules for which tabs and overview sections are hidden. visibleTabs passes
 * defaultHiddenTabs to cfgList together with Tab.ids, then maps the resulting ids back to Tab
 * values.
 */
package pl.tornerio.app.data.model

/**
 * linkedMapOf keeps insertion order, so iteration follows the key order written here.
 */
val OVERVIEW_SECTIONS: LinkedHashMap<String, String> = linkedMapOf(
    "next" to "Najbliższy termin", "tally" to "Wyniki badań",
    "tiles" to "Sprawy i zapas leków", "facts" to "Kartoteka",
    "dent" to "Stomatologia", "eye" to "Wzrok", "stock" to "Zapas leków",
    "fert" to "Płodność", "watch" to "Na co patrzymy", "attn" to "Wymaga uwagi",
)

val BLOOD_GROUPS: List<String> = listOf("0 RhD+", "0 RhD\u2212", "A RhD+", "A RhD\u2212", "B RhD+", "B RhD\u2212", "AB RhD+", "AB RhD\u2212")

val CAL_TILES: LinkedHashMap<String, String> = linkedMapOf(
    "upcoming" to "Nadchodzące", "done" to "Odbyte w tym roku", "tasks" to "Otwarte sprawy",
    "next" to "Najbliższy termin", "tests" to "Dni badań w tym roku",
)
/**
 * Both entries are keys of CAL_TILES.
 */
val CAL_TILES_DEF_HIDDEN: List<String> = listOf("next", "tests")

// ── Zakładki chowane domyślnie, gdy ich metoda jest wyłączona
fun defaultHiddenTabs(s: Settings): List<String> = buildList {
    if (!s.modOn("act")) add("aktywnosc")
    if (!s.modOn("dent")) add("stomatologia")
    if (!s.modOn("fert")) add("plodnosc")
    if (!s.modOn("eye")) add("wzrok")
}

// ── Wyłączona metoda domyślnie chowa swoją sekcję przeglądu
internal fun overviewDefHidden(s: Settings): List<String> = buildList {
    if (!s.modOn("fert")) add("fert")
    if (!s.modOn("eye")) add("eye")
}

/**
 * Ids in the stored order, followed by ids the order does not know yet, less the hidden ones.
 * Without a stored configuration the hidden list is [defHidden].
 */
fun cfgList(cfg: OrderCfg?, ids: List<String>, defHidden: List<String>): List<String> {
    val hidden = cfg?.hidden ?: defHidden
    return (cfg?.order.orEmpty().filter { it in ids } + ids).distinct().filterNot { it in hidden }
}

fun visibleTabs(s: Settings): List<Tab> {
    val ids = Tab.ids
    val base = defaultHiddenTabs(s)
    // Ids that Tab.of does not recognize become null and are dropped by mapNotNull, so a stale id
    // cannot add a tab.
    var list = cfgList(s.nav, ids, base).mapNotNull { Tab.of(it) }
    // wyłączona metoda nie ma zakładki
    if (!s.modOn("fert")) list = list.filter { t -> t != Tab.Plodnosc }
    if (!s.modOn("eye")) list = list.filter { t -> t != Tab.Wzrok }
    // bezpiecznik — pusty pasek nie może zostawić aplikacji bez treści
    return list.ifEmpty { listOf(Tab.Przeglad) }
}

/** Pasek: widoczne zakładki (bez 9 filarów, które są zawsze w „Więcej”), najwyżej dwa rzędy z „Więcej”. */
fun barTabs(s: Settings): List<Tab> = visibleTabs(s).filter { it != Tab.Instrukcja }.take(BAR_MAX)

/** Widoczne zakładki, które nie zmieściły się na pasku, trafiają do arkusza „Więcej”. */
fun overflowTabs(s: Settings): List<Tab> = visibleTabs(s).filter { it != Tab.Instrukcja }.drop(BAR_MAX)

private const val BAR_MAX = 9
