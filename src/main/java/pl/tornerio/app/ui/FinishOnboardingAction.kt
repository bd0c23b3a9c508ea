/*
 * Forwards a finished Settings object to the view model's finishOnboarding unchanged.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.model.Settings

class FinishOnboardingAction(
    private val viewModel: AppViewModel
) : (Settings) -> Unit {
    override fun invoke(invoke: Settings) = viewModel.finishOnboarding(invoke)
}
