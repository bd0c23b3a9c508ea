/*
 * The formulas of the derived parameters that ParamRegistry computes per date from their inputs,
 * rounded to two decimals. A ratio with a missing or zero divisor gives null, which drops the date.
 */
package pl.tornerio.app.domain

import kotlin.math.ln

object Transforms {
    fun ratio(a: Double, b: Double?): Double? = if (b == null || b == 0.0) null else r2(a / b)

    /** Two inputs by key: total cholesterol less HDL for non-HDL, otherwise their ratio (TG/HDL). */
    fun cmp2(v: Map<String, Double>, a: String, b: String): Double? =
        if (a == "chol") r2(v[a]!! - v[b]!!) else ratio(v[a]!!, v[b])

    /** HOMA-IR: glucose [mg/dl] × insulin [µIU/ml] / 405. */
    fun homaIr(glukoza: Double, insulina: Double): Double = r2(glukoza * insulina / 405.0)

    /** TyG index: ln(TG [mg/dl] × glucose [mg/dl] / 2). */
    fun tyg(tg: Double, glukoza: Double): Double? =
        if (tg <= 0 || glukoza <= 0) null else r2(ln(tg * glukoza / 2.0))
}
