/*
 * Passes a VisionCfg-to-VisionCfg transform straight to the view model's updateVision, adding no
 * logic.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.VisionCfg

internal class AppRootUpdateVisionRef(
    private val viewModel: AppViewModel,
) : Function1<Function1<VisionCfg, VisionCfg>, Unit> {
    override fun invoke(transform: Function1<VisionCfg, VisionCfg>) = viewModel.updateVision(transform)
}
