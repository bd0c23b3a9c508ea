/*
 * Callback that hands each ActivityEntity it receives to the view model's deleteActivity,
 * unchanged.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ActivityEntity

internal class AppRootDeleteActivityRef(
    private val viewModel: AppViewModel,
) : Function1<ActivityEntity, Unit> {
    override fun invoke(activity: ActivityEntity) = viewModel.deleteActivity(activity)
}
