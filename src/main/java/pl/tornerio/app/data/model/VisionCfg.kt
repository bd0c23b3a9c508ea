/*
 * Serializable config holding a list of VisionExam entries and a month count, both defaulting when
 * absent.
 */
package pl.tornerio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class VisionCfg(
    val exams: List<VisionExam> = emptyList(),
    val months: Int = 24
)
