/*
 * Normalizes lab result unit labels into a comparable form and holds, per parameter id, the
 * conversions that bring a value from a supported unit into that parameter's canonical unit. The
 * `from` labels in `table` are already in the lowercase, space-free form that `norm` produces. So
 * a raw label is normalized first, matched against them, and the matching `Conv.f` rescales the
 * value.
 */
package pl.tornerio.app.domain

import java.util.Locale

/**
 * Konwersja jednostek wynikow do **jednej kanonicznej jednostki** danego parametru.
 * `table`: id parametru -> konwersje z obslugiwanych jednostek do kanonicznej.
 */
object Units {

    /** Konwersja z jednostki `from` do kanonicznej. */
    class Conv(val from: String, val f: (Double) -> Double)

    /** Normalizacja etykiety jednostki do porownan (drobne warianty toleruje, np. "IU/l" vs "U/l"). */
    fun norm(s: String?): String {
        /**
         * Order matters: micro spellings are folded to the micro sign before the alias table, so
         * "mcg/l", "ug/l" and "μg/l" all reach the "µg/l" case; null input gives an empty string.
         */
        val t = (s ?: "").trim().lowercase(Locale.ROOT).replace(" ", "")
            .replace('\u03BC', '\u00B5')   // greckie mu -> znak mikro
            .replace("mcg", "\u00B5g")
            .replace("ug", "\u00B5g")
            .replace("umol", "\u00B5mol")
            .replace("uiu", "\u00B5iu")
            .replace("\u00B5ui", "\u00B5iu")
            .replace("mui", "miu")
        /**
         * Collapses equivalent spellings to one label, e.g. "10^9/l" and "k/µl" both become
         * "tys/µl"; unlisted labels pass through unchanged.
         */
        return when (t) {
            "k/\u00B5l", "tys./\u00B5l" -> "tys/\u00B5l"
            "mln./\u00B5l" -> "mln/\u00B5l"
            "j/l", "u/l", "jm/l" -> "iu/l"
            "x10^3/\u00B5l", "10\u00B3/\u00B5l", "10^3/\u00B5l", "10^9/l" -> "tys/\u00B5l"
            "10^6/\u00B5l", "10^12/l" -> "mln/\u00B5l"
            "ng/l" -> "pg/ml"
            "\u00B5g/l" -> "ng/ml"
            "miu/l" -> "\u00B5iu/ml"
            else -> t
        }
    }

    fun mul(d: Double, from: String) = Conv(from) { v -> v * d }

    /**
     * Two entries mean either unit is accepted; hba1c is the only non-multiplicative case, e.g. 48
     * mmol/mol gives 48 × 0.09148 + 2.152 ≈ 6.54.
     */
    val table: Map<String, List<Conv>> = mapOf(
        "glukoza" to listOf(mul(18.016, "mmol/l")),
        "chol" to listOf(mul(38.67, "mmol/l")),
        "hdl" to listOf(mul(38.67, "mmol/l")),
        "ldl" to listOf(mul(38.67, "mmol/l")),
        "tg" to listOf(mul(88.57, "mmol/l")),
        "kreatynina" to listOf(mul(0.011309658448314861, "\u00B5mol/l")),
        "kw_moczowy" to listOf(mul(0.016812373907195696, "\u00B5mol/l")),
        "bilirubina" to listOf(mul(0.05847953216374269, "\u00B5mol/l")),
        "wit_d" to listOf(mul(0.40064102564102566, "nmol/l")),
        "b12" to listOf(mul(1.355, "pmol/l")),
        "hgb" to listOf(mul(0.1, "g/l"), mul(1.611, "mmol/l")),
        "zelazo" to listOf(mul(5.585, "\u00B5mol/l")),
        "ft4" to listOf(mul(12.87, "ng/dl")),
        "ft3" to listOf(mul(1.536, "pg/ml")),
        "crp" to listOf(mul(10.0, "mg/dl")),
        "testosteron" to listOf(mul(3.467, "ng/ml"), mul(0.03467, "ng/dl")),
        "estradiol" to listOf(mul(0.27240533914464726, "pmol/l")),
        "kortyzol" to listOf(mul(0.03624501631025734, "nmol/l")),
        "prolaktyna" to listOf(mul(0.04716981132075472, "\u00B5iu/ml")),
        "hba1c" to listOf(Conv("mmol/mol") { v -> v * 0.09148 + 2.152 }),
    )
}
