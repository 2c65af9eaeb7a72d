package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class ShortenChargeShareAction(
    private val viewModel: ShortenChargeViewModel2,
    private val event: ShortenChargeUiEvent.ConfirmShare,
) : () -> Unit {
    override fun invoke() {
        val mid = event.mid
        // Nothing to share while no product is loaded.
        val product = viewModel.mutableUiState.value.product ?: return
        val productId = product.id
        val maxCount = product.friendShareMax
        // The view model's shareToFriend collects the flow in viewModelScope and turns its outcome
        // into ShareFinished, ShareFailedError or Error events.
        viewModel.shareToFriend(viewModel.shortenChargeRepository.shareToFriend(maxCount, productId, mid))
    }
}
