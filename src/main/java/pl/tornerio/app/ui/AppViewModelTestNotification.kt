/*
 * Posts a sample reminder, so the user can see that notifications reach the phone.
 */
package pl.tornerio.app.ui

import pl.tornerio.app.work.Notify

fun AppViewModel.testNotification() = Notify.post(repo.context, 9000, "Tornerio", "Tak wyglądają przypomnienia.")
