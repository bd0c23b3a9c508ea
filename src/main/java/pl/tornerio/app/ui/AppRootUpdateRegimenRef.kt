/*
 * Forwards a flag and a RegimenCfg-to-RegimenCfg transform unchanged to the view model's
 * updateRegimen.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.RegimenCfg

internal class AppRootUpdateRegimenRef(
    private val viewModel: AppViewModel,
) : Function2<Boolean, Function1<RegimenCfg, RegimenCfg>, Unit> {
    override fun invoke(med: Boolean, transform: Function1<RegimenCfg, RegimenCfg>) = viewModel.updateRegimen(med, transform)
}
