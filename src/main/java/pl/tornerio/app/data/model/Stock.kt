package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

// ── Zapas leków — profil zapasu per lek: średnie dzienne zużycie i ilości
// liczone od daty profilu (from).

@Serializable data class Stock(val perDay: Double = 1.0, val home: Double = 0.0,
                               val rx: Double = 0.0, val from: String = "")
