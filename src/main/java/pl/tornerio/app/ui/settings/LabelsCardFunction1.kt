/*
 * Dispatches one-argument callbacks by kind. invoke casts the argument to the type that kind
 * expects, then either forwards it unchanged or wraps it in an action object with a fixed numeric
 * code before handing it to callback. Kind 0 filters text by length.
 * The other kinds only forward. Every path returns Unit. An argument of the wrong
 * type throws ClassCastException at its cast.
 */
package pl.tornerio.app.ui.settings

import pl.tornerio.app.data.RepositoryAction
import pl.tornerio.app.ui.AppRootAction
import pl.tornerio.app.ui.main.MainScreenAction
import pl.tornerio.app.ui.onboarding.OnboardingAction

class LabelsCardFunction1(
    val kind: Int,
    val callback: (Any?) -> Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val text = p1 as String
                // Teksty dłuższe niż 30 znaków są pomijane.
                if (text.length <= 30) {
                    callback(text)
                }
            }

            2 -> {
                val text = p1 as String
                callback(text)
            }

            3 -> {
                val docUrl = p1 as String
                callback(RepositoryAction(docUrl, 7))
            }

            4 -> {
                val enabled = p1 as Boolean
                callback(MainScreenAction(2, enabled))
            }

            5 -> {
                val preview = p1 as List<*>
                callback(AppRootAction(3, preview))
            }

            6 -> {
                val enabled = p1 as Boolean
                callback(MainScreenAction(3, enabled))
            }

            7 -> {
                val sid = p1 as Int
                callback(OnboardingAction(sid, 2))
            }

            8 -> {
                val items = p1 as List<*>
                callback(AppRootAction(4, items))
            }

            9 -> {
                val before = p1 as List<*>
                callback(AppRootAction(5, before))
            }

            10 -> {
                val photoUrl = p1 as String
                callback(RepositoryAction(photoUrl, 12))
            }

            11 -> {
                // This cast accepts null, so this is the one kind whose argument may be absent.
                val pid = p1 as Int?
                callback(kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`(17, pid))
            }

            12 -> {
                val docUrl = p1 as String
                callback(RepositoryAction(docUrl, 10))
            }

            13 -> {
                val enabled = p1 as Boolean
                callback(MainScreenAction(4, enabled))
            }

            14 -> {
                val testUrl = p1 as String
                callback(RepositoryAction(testUrl, 13))
            }

            else -> {
                // Any kind above 14, or a negative one, lands here.
                val docUrl = p1 as String
                callback(RepositoryAction(docUrl, 14))
            }
        }
        return Unit
    }
}
