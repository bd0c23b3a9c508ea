/*
 * Callback that hands each ActivityEntity it receives to the view model's saveActivity, unchanged.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ActivityEntity

internal class AppRootSaveActivityRef(
    private val viewModel: AppViewModel,
) : Function1<ActivityEntity, Unit> {
    override fun invoke(activity: ActivityEntity) = viewModel.saveActivity(activity)
}
