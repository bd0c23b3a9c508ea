package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

// ── Module data models ───────────────────────────────────────────────────────

@Serializable
data class EyeRx(
    val sph: Double? = null, val cyl: Double? = null,
    val axis: Int? = null, val add: Double? = null,
    val va: String = "", val iop: Double? = null
)
