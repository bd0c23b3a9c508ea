package pl.tornerio.app.domain

/** `cmp`: "<" lub ">", gdy wartość podano jako granicę, w przeciwnym razie null. */
data class ParsedValue(val value: Double, val cmp: String?)
