/*
 * Saves one activity by passing a single-item list to the activities upsert.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ActivityEntity

suspend fun AppViewModel.saveActivity(a: ActivityEntity) { repo.db.activities().upsert(listOf(a)) }
