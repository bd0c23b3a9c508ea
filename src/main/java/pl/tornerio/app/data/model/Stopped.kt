package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

// ── Leki odstawione — wpis z opcjonalną pozycją rejestru.

@Serializable data class Stopped(val date: String = "", val name: String, val note: String = "",
                                 val item: RegItem? = null)
