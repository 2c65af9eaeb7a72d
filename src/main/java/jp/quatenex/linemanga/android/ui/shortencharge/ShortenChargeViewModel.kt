/*
 * Keeps one product and the pageable list of friends it can be shared with, and exposes both to
 * the UI through LiveData. Friend pages come from the repository and build up in a private list.
 * That list is filtered by the current search query and then published. Share, reward-check and
 * product-refresh calls hand their results back the same way, and busy flags drop a repeat call
 * while one is still running. setProduct must come first, because every repository-backed action
 * returns early while product is null.
 */
package jp.quatenex.linemanga.android.ui.shortencharge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui.data.FriendDataUIModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShortenChargeViewModel(
    private val repository: ShortenChargeRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    var searching = false

    /**
     * Last page number the repository reported. 0 means nothing has loaded yet, so the next
     * request asks for page + 1.
     */
    private var page = 0

    var rewardAvailable = false

    /**
     * The flags below are set before launching and cleared at the end of the coroutine, so a
     * repeat call made meanwhile is ignored, not queued.
     */
    private var productUpdating = false

    private var friendsLoading = false

    private var rewardInProgress = false

    val product = MutableLiveData<Product?>()

    val friends = MutableLiveData<List<FriendDataUIModel>>()

    val shareResult = MutableLiveData<ShortenChargeRepository.FriendShareResult?>()

    val rewardCompleted = MutableLiveData<Boolean>()

    val emptyFriendsVisible = MutableLiveData<Boolean>()

    val loading = MutableLiveData<Boolean>()

    var hasNext = true

    /**
     * Every friend loaded so far across all pages; friends holds only the filtered view of it.
     */
    private var allFriends = listOf<FriendDataUIModel>()

    private var searchQuery = ""

    /**
     * Clearing the query makes the republish send the full allFriends list.
     */
    fun stopSearch() {
        searchQuery = ""
        searching = false
        viewModelScope.launch {
            filterAndPublishFriends()
        }
    }

    fun setProduct(item: Product) {
        product.value = item
    }

    fun shareToFriend(mid: String) {
        // With no product set, the share request is silently dropped.
        val item = product.value ?: return
        viewModelScope.launch {
            shareToFriend(item, mid)
        }
    }

    // Publishes all friends, or only those whose name contains the search query (case-insensitive)
    private suspend fun filterAndPublishFriends() {
        // Uses postValue because this runs on the injected dispatcher rather than necessarily on
        // the main thread.
        withContext(dispatcher) {
            if (searchQuery.isEmpty()) {
                friends.postValue(allFriends)
            } else {
                // Both sides are lowercased with Locale.US, so matching does not depend on the
                // device locale; for example, query "Ta" matches "Tanaka" since "tanaka" contains
                // "ta".
                val keyword = searchQuery.lowercase(Locale.US)
                val list = arrayListOf<FriendDataUIModel>()
                allFriends.forEach { friend ->
                    if (friend.name.lowercase(Locale.US).contains(keyword)) {
                        list.add(friend)
                    }
                }
                friends.postValue(list)
            }
        }
    }

    private suspend fun shareToFriend(product: Product, mid: String) {
        loading.value = true
        // Publishes whatever the repository returns, which may be null.
        shareResult.value =
            repository.shareWithFriend(product.id, mid, product.friendShareMax)
        loading.value = false
    }

    fun completeReward(mid: String) {
        val item = product.value ?: return
        if (!rewardInProgress) {
            rewardInProgress = true
            viewModelScope.launch {
                loading.value = true
                val available = repository.isFriendShareAvailable(item.id, mid)
                // Only a positive check clears rewardAvailable; a false result leaves it unchanged
                // but still publishes false.
                if (available) {
                    rewardAvailable = false
                }
                rewardCompleted.value = available
                loading.value = false
                rewardInProgress = false
            }
        }
    }

    fun startSearch(searchText: String) {
        searchQuery = searchText
        searching = true
        viewModelScope.launch {
            filterAndPublishFriends()
        }
    }

    fun loadFriends() {
        val item = product.value ?: return
        // Friend sharing is off, so the empty state is shown and the list is cleared without any
        // request.
        if (!item.enableFriendShare) {
            emptyFriendsVisible.value = true
            allFriends = emptyList()
            friends.value = allFriends
        } else if (!friendsLoading && (page == 0 || hasNext)) {
            friendsLoading = true
            viewModelScope.launch {
                // Only the first page shows the loading indicator; later pages load without it.
                val initialLoad = page == 0
                if (initialLoad) {
                    loading.value = true
                }
                val response = repository.getFriendList(item.id, page + 1)
                if (response != null) {
                    hasNext = response.result.isHasNext
                    // Takes the page number from the response; for example, after page 2 the next
                    // request asks for page 3.
                    page = response.result.page
                    // The empty state is shown only when the very first page has no friends.
                    emptyFriendsVisible.value =
                        initialLoad && response.result.friends.isEmpty()
                    val newFriends = response.result.friends
                    withContext(dispatcher) {
                        // The new page is added after all friends loaded so far, not replacing
                        // them.
                        allFriends = allFriends + newFriends.map { friend ->
                            val data = friend.toFriendData()
                            FriendDataUIModel(data.mid, data.name, data.imageUrl, data.isShared)
                        }
                        filterAndPublishFriends()
                    }
                } else {
                    // On failure, the empty state appears only if the first page failed, and the
                    // friends already loaded are republished.
                    emptyFriendsVisible.value = initialLoad
                    withContext(dispatcher) {
                        filterAndPublishFriends()
                    }
                }
                if (initialLoad) {
                    loading.value = false
                }
                friendsLoading = false
            }
        }
    }

    fun updateProduct(showLoading: Boolean) {
        val item = product.value ?: return
        if (!productUpdating) {
            productUpdating = true
            viewModelScope.launch {
                if (showLoading) {
                    loading.value = true
                }
                val result = repository.getPeriodicProduct(item.id)
                if (result != null) {
                    // The refreshed product always has enableMovieReward set to false before it is
                    // published.
                    product.value = result.result.product.also {
                        it.enableMovieReward = false
                    }
                }
                // Cleared even when showLoading was false.
                loading.value = false
                productUpdating = false
            }
        }
    }
}
