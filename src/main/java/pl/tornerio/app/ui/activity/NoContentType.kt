package pl.tornerio.app.ui.activity

/** Default LazyColumn `contentType` function: null for every item. */
internal object NoContentType: (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
