/*
 * The view model's module writes and the route opener, handed as one value from AppRoot through
 * MainScreen to the tab screens, so a screen reaches only the callbacks it reads. Every member
 * defaults to doing nothing.
 */
package pl.tornerio.app.ui.main

import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.model.ActivityCfg
import pl.tornerio.app.data.model.DentalCfg
import pl.tornerio.app.data.model.FertilityCfg
import pl.tornerio.app.data.model.Marker
import pl.tornerio.app.data.model.RegimenCfg
import pl.tornerio.app.data.model.VisionCfg

class ModuleActions(
    val regimen: (med: Boolean, f: (RegimenCfg) -> RegimenCfg) -> Unit = { _, _ -> },
    val marker: (Marker) -> Unit = {},
    val dental: ((DentalCfg) -> DentalCfg) -> Unit = {},
    val addDentVisit: (note: String) -> Unit = {},
    val saveActivity: (ActivityEntity) -> Unit = {},
    val deleteActivity: (ActivityEntity) -> Unit = {},
    val activityCfg: ((ActivityCfg) -> ActivityCfg) -> Unit = {},
    val vision: ((VisionCfg) -> VisionCfg) -> Unit = {},
    val fertility: ((FertilityCfg) -> FertilityCfg) -> Unit = {},
    val openRoute: (route: String) -> Unit = {},
)
