/*
 * Packs two regimen configs and a dental config into a Triple whose order toExtra relies on.
 */
package pl.tornerio.app.ui

import kotlin.Triple

import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.data.model.RegimenCfg

internal fun combineRegimenDental(
    regimenA: RegimenCfg,
    regimenB: RegimenCfg,
    dental: DentalCfg,
) = Triple(regimenA, regimenB, dental)
