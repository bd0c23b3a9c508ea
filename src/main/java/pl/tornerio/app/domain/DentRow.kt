package pl.tornerio.app.domain

import java.time.LocalDate

import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.DentInterval

/** Wiersz interwału: ostatnie i następne zdarzenie oraz termin. */
data class DentRow(val iv: DentInterval, val last: EventEntity?, val next: EventEntity?, val due: LocalDate?)
