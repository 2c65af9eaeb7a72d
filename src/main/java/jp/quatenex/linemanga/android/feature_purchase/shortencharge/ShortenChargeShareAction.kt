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
        val repository = viewModel.shortenChargeRepository
        val shareFlow = repository.shareToFriend(maxCount, productId, mid)
        val onStartFlow = shareFlow.onStart {
            viewModel.shareToFriendOnStart()
        }
        // onCompletion sits upstream of catch. It therefore also runs on failure, before
        // shareToFriendOnError gets the exception.
        val onCompletionFlow = onStartFlow.onCompletion {
            viewModel.shareToFriendOnCompletion()
        }
        val onEachFlow = onCompletionFlow.onEach {
            viewModel.shareToFriendOnEach()
        }
        // Placed last so it also catches exceptions thrown inside the onStart, onEach and
        // onCompletion callbacks.
        val catchFlow = onEachFlow.catch { exception: Throwable ->
            viewModel.shareToFriendOnError(exception)
        }
        // Each call launches its own collection in viewModelScope, which is cancelled when the
        // view model is cleared.
        val scope = viewModel.viewModelScope
        catchFlow.launchIn(scope)
    }
}
