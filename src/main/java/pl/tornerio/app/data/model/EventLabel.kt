package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/** Etykieta wydarzenia. */
@Serializable
data class EventLabel(val id: String, val name: String, val color: String? = null, val hidden: Boolean = false)
