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
)
