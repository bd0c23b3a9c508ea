/*
 * Gathers five config values into one untyped list, which toExtra casts back by position, so this
 * argument order must match its indices 0 to 4.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.model.ActivityCfg
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.MarkersCfg
import pl.tornerio.app.data.model.VisionCfg

internal fun listOfCfgs(
    markers: MarkersCfg,
    activity: ActivityCfg,
    activities: List<ActivityEntity>,
    fertility: FertilityCfg,
    vision: VisionCfg,
) = listOf(markers, activity, activities, fertility, vision)
