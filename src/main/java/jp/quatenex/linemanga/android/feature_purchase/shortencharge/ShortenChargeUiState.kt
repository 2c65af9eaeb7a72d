/*
 * Immutable state for the shorten-charge screen, replaced through copy. Paging uses currentPage,
 * where 0 means nothing loaded yet, together with hasNext. Pending events wait in a list until
 * they are handled.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.extensions.EMPTY

data class ShortenChargeUiState(
    val product: Product? = null,
    val isLoading: Boolean = false,
    val currentPage: Int = 0,
    val hasNext: Boolean = true,
    val remainingProgress: Float = 0F,
    val friends: List<FriendData> = emptyList(),
    val isNoFriend: Boolean = false,
    val isInSearchMode: Boolean = false,
    val searchText: String = String.EMPTY,
    val events: List<ShortenChargeUiEvent> = emptyList(),
)
