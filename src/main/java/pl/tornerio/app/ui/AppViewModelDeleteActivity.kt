/*
 * Suspends while the activities accessor on repo.db deletes the given activity row.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ActivityEntity

suspend fun AppViewModel.deleteActivity(a: ActivityEntity) { repo.db.activities().delete(a) }
