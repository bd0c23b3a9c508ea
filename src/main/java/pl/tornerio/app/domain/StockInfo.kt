package pl.tornerio.app.domain

import java.time.LocalDate

/** Wynik przeliczenia zapasu ([stockInfo]). */
data class StockInfo(
    val home: Double,        // pozostało w domu po odjęciu dotychczasowego zużycia, zaokrąglone do 0.1
    val rx: Double,          // na recepcie
    val perDay: Double,      // zużycie na dzień
    val homeEnd: LocalDate?, // ostatni dzień z zapasu domowego; null bez zapasu domowego
    val allEnd: LocalDate?,  // ostatni dzień z zapasem domowym + receptą; null bez zapasu
    val usedFrac: Float,     // część całego zapasu już zużyta (0..1)
    val homeFrac: Float,     // zapas domowy / (domowy + recepta)
    val status: Status,
    val text: String,
    val future: Boolean,
)
