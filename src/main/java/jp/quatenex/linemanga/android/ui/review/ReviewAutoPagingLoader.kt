/*
 * Loads a book's reviews one page at a time and publishes them through LiveData for the UI.
 * loadMore launches a coroutine in scope that requests the page after currentPage, updates the
 * paging state and converts the response into ReviewUIModel values on the dispatcher. It then
 * flags the best review and posts the combined list. sortType and scope are lateinit, so both must
 * be set before loadMore runs; loadJob makes sure only one load is active.
 */
package jp.quatenex.linemanga.android.ui.review

import androidx.lifecycle.MutableLiveData
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.paging.finishLoading
import jp.quatenex.linemanga.android.ui.paging.startLoading
import jp.quatenex.linemanga.android.utils.SortType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReviewAutoPagingLoader(
    private val repository: ReviewRepository,
    private val dispatcher: CoroutineDispatcher
) : AutoPagingLoadingStateNotifiable {

    lateinit var sortType: SortType
    lateinit var scope: CoroutineScope

    var currentPage = 0
    var hasNext = false

    private var loadJob: Job? = null

    val loadingState = MutableLiveData<AutoPagingLoadingStateNotifiable.LoadingState>()
    val reviewCount = MutableLiveData<Int>()
    val reviews = MutableLiveData<List<ReviewUIModel>>()

    fun loadMore(bookId: String, callback: (String) -> Unit) {
        // A call made while a load is still running is dropped, not queued.
        if (loadJob?.isActive == true) return
        loadJob = scope.launch {
            // currentPage 0 means no page has loaded yet, so this load's results replace the list
            // instead of extending it.
            val isInitialLoad = 0 == currentPage
            loadingState.startLoading(isInitialLoad)
            val (status, reviewListAPIResponse) = repository.getBookReviewList(
                bookId,
                currentPage + 1,
                sortType.sortType
            ) ?: let {
                // A null result ends the load and leaves the paging state unchanged; clearing
                // loadJob lets a later call retry.
                loadingState.finishLoading(isInitialLoad)
                loadJob = null
                return@launch
            }
            // The next request uses the page from this response plus one, so after page 2 the next
            // call asks for page 3.
            currentPage = reviewListAPIResponse.page
            hasNext = reviewListAPIResponse.isHasNext
            callback(status)

            reviewCount.value = reviewListAPIResponse.reviewCount
            val responseModels = withContext(dispatcher) {
                reviewListAPIResponse.reviews.map { data ->
                    ReviewUIModel(
                        data.id,
                        data.valuation,
                        data.nickname,
                        data.body,
                        data.isMyselfPost,
                        data.iineCount,
                        data.finOfIine,
                        data.finOfPurchase,
                        data.thumbnail,
                        data.isBest,
                        data.createdOnDate
                    )
                }
            }
            withContext(dispatcher) {
                // If no review's id matches bestId, no review is flagged.
                responseModels.find { it.id == reviewListAPIResponse.bestId }?.isBest = true
            }
            withContext(dispatcher) {
                val currentList = reviews.value ?: emptyList()
                val newList = if (isInitialLoad) responseModels else currentList + responseModels
                // postValue is used because this block runs on the dispatcher rather than the
                // scope's own context.
                reviews.postValue(newList)
            }
            loadingState.finishLoading(isInitialLoad)
            loadJob = null
        }
    }

}
