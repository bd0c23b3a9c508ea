/*
 * Passes an ActivityCfg-to-ActivityCfg transform straight to the view model's updateActivityCfg,
 * adding no logic.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.ActivityCfg

internal class AppRootUpdateActivityCfgRef(
    private val viewModel: AppViewModel,
) : Function1<Function1<ActivityCfg, ActivityCfg>, Unit> {
    override fun invoke(transform: Function1<ActivityCfg, ActivityCfg>) = viewModel.updateActivityCfg(transform)
}
