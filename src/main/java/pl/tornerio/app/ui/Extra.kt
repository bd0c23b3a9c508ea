/*
 * Groups the per-topic configs and activity goals into one immutable value whose fields mirror the
 * same-named fields of HealthData.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.db.TaskEntity
import pl.tornerio.app.data.model.ActivityCfg
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.MarkersCfg
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.VisionCfg

/**
 * Has no defaults, so every field must be given.
 */
data class Extra(
    val meds: RegimenCfg,
    val supplements: RegimenCfg,
    val dental: DentalCfg,
    val markers: MarkersCfg,
    val activityCfg: ActivityCfg,
    val activities: List<ActivityEntity>,
    val fertility: FertilityCfg,
    val vision: VisionCfg,
)
