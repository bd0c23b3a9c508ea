/*
 * Describes a serializable catalog that gathers parameter definitions, name mappings, topics and
 * key lists, with Group and Topic nested as its element types.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional: input
 * lacking a key decodes to an empty list or map instead of failing.
 */
@Serializable
data class Catalog(
    val groups: List<Group> = emptyList(),
    val params: Map<String, ParamDef> = emptyMap(),
    val alias: Map<String, String> = emptyMap(),
    val watch: List<String> = emptyList(),
    val topics: Map<String, Topic> = emptyMap(),
    val fertKeysF: List<String> = emptyList(),
    val fertKeysM: List<String> = emptyList(),
    val kinds: Map<String, String> = emptyMap(),
    val evidence: Map<String, String> = emptyMap(),
) {
    /** Grupa parametrów. */
    @Serializable
    data class Group(
        val id: String,
        val name: String,
    )

    /** Temat: etykieta, opcjonalne wyrażenie regularne i powiązane klucze. */
    @Serializable
    data class Topic(
        val label: String,
        val regex: String = "",
        val keys: List<String> = emptyList(),
    )
}
