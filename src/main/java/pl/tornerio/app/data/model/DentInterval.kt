package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/** Zalecane interwały kontroli stomatologicznej. */
@Serializable
data class DentInterval(
    val id: String,
    val name: String,
    val months: Int? = null,   // co ile miesięcy
    val perYear: Int? = null,  // ile razy w roku
    val note: String = ""
)
