/*
 * Rebuilds an Extra from the Triple made by combineRegimenDental and the list made by listOfCfgs,
 * reading each value at a fixed position.
 */
package pl.tornerio.app.ui

import kotlin.Triple

import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.model.ActivityCfg
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.MarkersCfg
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.VisionCfg

/**
 * A list shorter than five throws IndexOutOfBoundsException, and a misplaced item throws
 * ClassCastException; erasure means the List element type goes unchecked.
 */
internal fun toExtra(micro: Triple<RegimenCfg, RegimenCfg, DentalCfg>, rest: List<Any>) = Extra(
    micro.first,
    micro.second,
    micro.third,
    rest[0] as MarkersCfg,
    rest[1] as ActivityCfg,
    rest[2] as List<ActivityEntity>,
    rest[3] as FertilityCfg,
    rest[4] as VisionCfg,
)
