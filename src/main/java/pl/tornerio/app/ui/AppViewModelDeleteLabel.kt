/*
 * Passes the label id and nullable moveTo straight to repo.deleteLabel, adding nothing.
 */
package pl.tornerio.app.ui

suspend fun AppViewModel.deleteLabel(id: String, moveTo: String?) { repo.deleteLabel(id, moveTo) }
