/*
 * Decides whether the St Nicholas card is still to be shown after the intro guide: it is until
 * the xmas_gift_shown flag is set, which ackXmasGift does once the card is closed.
 */
package pl.tornerio.app.ui

import android.content.Context
import pl.tornerio.app.data.Files

class GiftStore(private val ctx: Context) {
    /** True while the card has not been shown; a flag store that cannot be read counts as shown. */
    suspend fun refresh(): Boolean = !Files.xmasGiftShown(ctx)
}
