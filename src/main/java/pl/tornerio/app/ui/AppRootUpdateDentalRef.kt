/*
 * Passes a DentalCfg-to-DentalCfg transform straight to the view model's updateDental, adding no
 * logic.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.DentalCfg

internal class AppRootUpdateDentalRef(
    private val viewModel: AppViewModel,
) : Function1<Function1<DentalCfg, DentalCfg>, Unit> {
    override fun invoke(transform: Function1<DentalCfg, DentalCfg>) = viewModel.updateDental(transform)
}
