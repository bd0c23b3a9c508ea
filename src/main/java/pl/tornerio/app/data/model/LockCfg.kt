/*
 * Holds a serializable lock setting; absent fields decode as "none" and 5.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LockCfg(
    val mode: String = "none",
    val relock: Int = 5,
)
