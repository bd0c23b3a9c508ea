/*
 * Suspends while the results accessor on repo.db deletes the given result item.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.data.db.ResultEntity

suspend fun AppViewModel.deleteResult(item: ResultEntity) { repo.db.results().delete(item) }
