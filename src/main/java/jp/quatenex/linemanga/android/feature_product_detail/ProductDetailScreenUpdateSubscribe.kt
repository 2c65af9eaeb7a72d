/*
 * Toggles the bookmark subscription for the shown product. If the subscribed icon is in either ON
 * state it unregisters; otherwise it registers through the repository. An empty product id appends
 * an Error event instead. Each request flow runs the updateSubscribe start, error, completion and
 * collect hooks. After the request ends, onShown is called and a button click is logged.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal suspend fun productDetailScreenUpdateSubscribe(model: ProductDetailViewModel, onShown: () -> Unit, state: State<ProductDetailUiState>) {
    model.uiStateFlow.let { uiStateFlow ->
        val productId = uiStateFlow.value.representativeProduct?.id.orEmpty()
        if ((uiStateFlow.value.subscribedIcon == IconUpdateStatus.ON_WITHOUT_ANIMATION
                || uiStateFlow.value.subscribedIcon == IconUpdateStatus.ON_WITH_ANIMATION)
            && productId.isNotEmpty()
        ) {
            // catch sits before onCompletion. A handled failure therefore still reaches
            // onCompletion as a normal finish, so updateSubscribeComplete runs after both success
            // and caught errors.
            model.integratedProductRepository.unregisterSubscription(productId)
                .onStart { updateSubscribeStart(model) }
                .catch { error -> updateSubscribeError(model, error) }
                .onCompletion { updateSubscribeComplete(model) }
                .collect { updateSubscribeCollect(model) }
        } else if (productId.isNotEmpty()) {
            model.integratedProductRepository.registerSubscription(productId = productId)
                .onStart { updateSubscribeStart(model) }
                .catch { error -> updateSubscribeError(model, error) }
                .onCompletion { updateSubscribeComplete(model) }
                .collect { updateSubscribeCollect(model) }
        } else {
            // Neither register nor unregister is tried without an id.
            uiStateFlow.update {
                it.copy(
                    events = it.events + ProductDetailUiEvent.Error(
                        error = IllegalArgumentException("Product id is empty")
                    )
                )
            }
        }

        // onShown runs on all three paths, including the empty-id error, and only after collect
        // has returned.
        onShown()

        // An ON icon logs "bookmark_off", anything else logs "bookmark_on". isSubscribed is true
        // here, unlike the alarm toggle.
        IntegratedProductDetailLogSender.logButtonClick(
            buttonType = IntegratedProductDetailLogSender.productDetailTypeKey(state.value.currentTabIsPeriodic),
            buttonName = if (state.value.subscribedIcon == IconUpdateStatus.ON_WITH_ANIMATION
                || state.value.subscribedIcon == IconUpdateStatus.ON_WITHOUT_ANIMATION
            ) {
                "bookmark_off"
            } else {
                "bookmark_on"
            },
            isSubscribed = true,
            subscribedSeriesId = null,
        )
    }
}
