/*
 * Forwards a finished Settings object to the view model's completeOnboarding unchanged.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.Settings

class FinishOnboardingAction(
    private val viewModel: AppViewModel
) : (Settings) -> Unit {
    override fun invoke(settings: Settings) = viewModel.completeOnboarding(settings)
}
