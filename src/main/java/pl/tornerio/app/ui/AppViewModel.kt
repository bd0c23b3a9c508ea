/*
 * Exposes the repository's settings and health data to the UI as StateFlows, and turns UI actions
 * into repository writes launched in viewModelScope. Settings map to RootState.Ready, and
 * RootState.Loading shows until the first emission. All flows start eagerly, so they are collected
 * from construction until the scope is cleared. Writes are fire-and-forget: callers get no result,
 * and any change reaches the UI only through the flows.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pl.tornerio.app.data.Repository
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.Catalog
import pl.tornerio.app.data.model.CustomParam
import pl.tornerio.app.data.model.ParamsCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.VisionCfg

class AppViewModel(val repo: Repository) : ViewModel() {

    val catalog: Catalog get() = repo.catalog

    val state: StateFlow<RootState> = repo.settings
        .toRootState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, RootState.Loading)

    /**
     * The typed combine overload takes at most five flows, so the sources are grouped into nested
     * combines. Meds, supplements and dental are merged with markers, activity config, activities,
     * fertility and vision into Extra, which is then flattened into HealthData. Any source
     * emitting rebuilds the whole snapshot, and HealthData() stands until every source has emitted
     * at least once.
     */
    val data: StateFlow<HealthData> = combine(
        combine(repo.results, repo.ranges, repo.customParams, repo.notes) {
                r, g, cp, n -> HealthData(results = r, ranges = g, custom = cp, notes = n)
        },
        repo.events,
        repo.tasks,
        combine(repo.meds, repo.supplements, repo.dental) { m, s, d ->
            Triple(m, s, d)
        }.combine(
            combine(repo.markers, repo.activityCfg, repo.activities, repo.fertility, repo.vision) {
                    mk, ac, acl, fe, vi -> Pair(Pair(mk, ac), Triple(acl, fe, vi))
            }, { trip, five ->
                Extra(
                    trip.first, trip.second, trip.third,
                    five.first.first, five.first.second,
                    five.second.first, five.second.second, five.second.third
                )
            }
        )
    ) { base, events, tasks, extra ->
        HealthData(
            base.results, base.ranges, base.custom, base.notes,
            events, tasks,
            extra.meds, extra.supplements, extra.dental,
            extra.markers, extra.activityCfg,
            extra.activities, extra.fertility, extra.vision
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, HealthData())

    // --- intent-y szerokiego UI ---
    fun saveEvent(e: EventEntity) {
        viewModelScope.launch { repo.upsertEvent(e) }
    }

    fun update(f: (Settings) -> Settings) {
        viewModelScope.launch { repo.updateSettings(f) }
    }

    fun updateVision(f: (VisionCfg) -> VisionCfg) {
        viewModelScope.launch { repo.updateVision(f) }
    }

    fun addCustomParam(key: String, p: CustomParam) {
        viewModelScope.launch {
            // ParamsCfg() is passed to the repository as the starting value. The transform
            // (kind 2) adds key to the items map, or replaces the entry already stored under
            // it.
            repo.updateConfig("params", ParamsCfg.serializer(), ParamsCfg(), ConfigEdit(key, p, 2) as (ParamsCfg) -> ParamsCfg)
        }
    }
}
