/*
 * Passes a Settings-to-Settings transform to the view model's update; this class never applies the
 * transform itself.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.Settings

class UpdateSettingsAction(
    private val viewModel: AppViewModel
) : ((Settings) -> Settings) -> Unit {
    override fun invoke(transform: (Settings) -> Settings) = viewModel.update(transform)
}
