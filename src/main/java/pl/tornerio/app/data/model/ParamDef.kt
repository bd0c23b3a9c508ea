/*
 * Serializable definition record for kotlinx.serialization; JSON keys left out take the declared
 * defaults, and the nested Override type carries an optional second copy of some fields.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Parameter definition. */
@Serializable
data class ParamDef(
    val n: String,
    val g: String = "inne",
    val u: String = "",
    val sub: String? = null,
    val lab: List<Double?>? = null,
    val opt: List<Double?>? = null,
    val ev: String? = null,
    val limit: Double? = null,
    val note: String? = null,
    val refs: List<JsonElement>? = null,
    val f: Override? = null,
) {
    /**
     * Every field here defaults to null, so the JSON may supply any subset of n, u, lab, opt, ev
     * and note.
     */
    @Serializable
    data class Override(
        val n: String? = null,
        val u: String? = null,
        val lab: List<Double?>? = null,
        val opt: List<Double?>? = null,
        val ev: String? = null,
        val note: String? = null,
    )
}
