/*
 * Holds one month's totals: session count, kilometres and seconds.
 */
package pl.tornerio.app.domain

data class MonthStat(val month: String, val sessions: Int, val km: Double, val sec: Int)
