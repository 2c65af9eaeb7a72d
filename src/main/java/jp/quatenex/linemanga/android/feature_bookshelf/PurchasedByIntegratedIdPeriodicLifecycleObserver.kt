/*
 * Reacts to lifecycle events of the periodic purchased-books screen. On resume, it refreshes the
 * list, sets whether the header button is enabled from the repository, and fetches the campaign
 * message if it has not been shown yet. On pause, outside series mode only, it hands the view
 * model the list's visible index range together with the product id. All other events are ignored.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.IntegratedProductId
import kotlinx.coroutines.flow.update

internal class PurchasedByIntegratedIdPeriodicLifecycleObserver(
    private val viewModel: PurchasedByIntegratedIdPeriodicViewModel,
    private val isSeriesMode: Boolean,
    private val listState: LazyListState,
    private val productId: IntegratedProductId,
) : (Lifecycle.Event) -> Unit {
    override fun invoke(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.fetchPurchasedByIntegratedIdPeriodic()
                val bookShelfRepository = viewModel.bookShelfRepository
                val hasPeriodicBooks = bookShelfRepository.hasPeriodicBooks()
                // When there are no periodic books, the header button is forced off here.
                // Otherwise the view model's confirmHeaderButtonEnable decides.
                if (!hasPeriodicBooks) {
                    viewModel.uiState.update { it.copy(isHeaderButtonEnable = false) }
                } else {
                    viewModel.confirmHeaderButtonEnable()
                }
                val networkStater = viewModel.networkStater
                val isCampaignMessageShown = networkStater.isCampaignMessageShown()
                // The fetch is repeated on each resume until networkStater reports the message as
                // shown.
                if (!isCampaignMessageShown) {
                    viewModel.fetchCampaignMessage2()
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                if (!isSeriesMode) {
                    val firstVisibleItemIndex = listState.firstVisibleItemIndex
                    // If no items are visible, for example an empty or not-yet-laid-out list, the
                    // last index falls back to 0. The reported range is then firstVisibleItemIndex
                    // to 0. These indexes count the list's header entries as well as books.
                    val lastVisibleItemIndex =
                        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                    viewModel.onVisibleRangeChanged(
                        firstVisibleItemIndex,
                        lastVisibleItemIndex,
                        productId,
                    )
                }
            }

            else -> {}
        }
    }
}
