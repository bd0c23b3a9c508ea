/*
 * Holds one user's profile, module toggles, layout orders, calendar preferences, lock and backup
 * settings as a single immutable, serializable value. Every property has a default, so
 * kotlinx.serialization can decode a stored record that lacks some fields. Module state is read
 * through modOn, which falls back to a per-key default when mods has no entry.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Being a data class, an updated setting is made with copy(...), which yields a new instance and
 * leaves the old one unchanged. The nullable configuration properties default to null, so a record
 * stored without them decodes with them left unset rather than filled in.
 */
@Serializable
data class Settings(
    val name: String = "",
    val sex: String = "",
    val birthYear: Int? = null,
    val bloodGroup: String = "",
    val allergies: String = "",
    val diagnoses: String = "",
    val glasses: Boolean = false,
    val pozName: String = "",
    val pozNo: String = "",
    val mods: Map<String, Boolean> = emptyMap(),
    val nav: OrderCfg? = null,
    val ov: OrderCfg? = null,
    val calTiles: OrderCfg? = null,
    val rangeMode: String = "opt",
    val startTab: String = "przeglad",
    val resultsCollapsed: Boolean = true,
    val calDefault: String? = null,
    val calLast: String? = null,
    val calStyle: String? = null,
    val calGroup: String? = null,
    val calSort: String? = null,
    val calAuto: Boolean = true,
    val calTop: CalTop? = null,
    val lock: LockCfg? = null,
    val onboarded: Boolean = false,
    val watch: List<String>? = null,
    val notify: Boolean = true,
    val theme: String = "system",
    val secure: Boolean = false,
    val introSeen: Boolean = true,
    val backupUri: String? = null,
    val lastBackup: String? = null,
    val labels: List<EventLabel>? = null,
) {
    /** Modules without a stored flag are on, except "eye", which is off by default. */
    fun modOn(key: String): Boolean = mods.getOrElse(key) { key != "eye" }
}
