/*
 * Records that the St Nicholas card was shown, so GiftStore does not offer it again.
 */
package pl.tornerio.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun AppViewModel.ackXmasGift() {
    viewModelScope.launch(block = MarkXmasGiftShownAction(repo.context))
}
