/*
 * Passes a FertilityCfg-to-FertilityCfg transform straight to the view model's updateFertility;
 * FertRouteContent uses it.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.FertilityCfg

internal class AppRootUpdateFertilityRef(
    private val viewModel: AppViewModel,
) : Function1<Function1<FertilityCfg, FertilityCfg>, Unit> {
    override fun invoke(transform: Function1<FertilityCfg, FertilityCfg>) = viewModel.updateFertility(transform)
}
