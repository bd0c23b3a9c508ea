/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call it. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui

/** Interim: the St Nicholas card's store comes with its issue; until then the card is not offered. */
class GiftStore(@Suppress("UNUSED_PARAMETER") ctx: android.content.Context) {
    suspend fun refresh(): Boolean = false
}
