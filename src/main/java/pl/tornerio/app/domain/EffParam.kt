package pl.tornerio.app.domain

/** Parametr widoku Profilu: katalog scalony z wartościami zapisanymi w profilu. */
data class EffParam(
    val key: String,
    val name: String,
    val group: String,
    val unit: String,
    val sub: String?,
    val lab: List<Double?>?,
    val opt: List<Double?>?,
    val ev: String?,
    val limit: Double?,
    val note: String?,
    val labOwn: Boolean,
    val optOwn: Boolean,
    /** Źródło własnego progu laboratoryjnego, albo null. */
    val labSrc: String?,
    /** To samo dla własnego optimum, albo null. */
    val optSrc: String?,
    val custom: Boolean,
    val inCatalog: Boolean,
    /** Miejsce w kolejności katalogu; parametry spoza katalogu na końcu. */
    val order: Int = Int.MAX_VALUE,
) {
    /** Nazwa w tytułach i na pasku. */
    val shortLabel: String get() = name

    /** Materiał lub dopisek pod nazwą (katalogowe `sub`). */
    val specimen: String? get() = sub

    /** Nazwa z dopiskiem, gdy parametr go ma. */
    val label: String get() = if (sub.isNullOrBlank()) name else "$name ($sub)"
}
