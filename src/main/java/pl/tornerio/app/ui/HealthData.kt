/*
 * Holds lab results, reference ranges, custom parameters, notes, events, care tasks and the
 * per-topic configs as one immutable snapshot; its last eight fields match Extra's.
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
import pl.tornerio.app.data.model.NotesCfg
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.RangesCfg
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.VisionCfg

/**
 * Every property has a default, either an empty list or a no-argument config, so HealthData() is
 * an empty state and copy() changes only selected fields.
 */
data class HealthData(
    val results: List<ResultEntity> = emptyList(),
    val ranges: RangesCfg = RangesCfg(),
    val custom: ParamsCfg = ParamsCfg(),
    val notes: NotesCfg = NotesCfg(),
    val events: List<EventEntity> = emptyList(),
    val tasks: List<TaskEntity> = emptyList(),
    val meds: RegimenCfg = RegimenCfg(),
    val supplements: RegimenCfg = RegimenCfg(),
    val dental: DentalCfg = DentalCfg(),
    val markers: MarkersCfg = MarkersCfg(),
    val activityCfg: ActivityCfg = ActivityCfg(),
    val activities: List<ActivityEntity> = emptyList(),
    val fertility: FertilityCfg = FertilityCfg(),
    val vision: VisionCfg = VisionCfg(),
)
