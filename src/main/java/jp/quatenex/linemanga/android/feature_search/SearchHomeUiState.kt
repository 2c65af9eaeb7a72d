/*
 * Holds the immutable screen state for search home: the load status, whether the error screen
 * shows, the chosen gender filter, two section lists, an optional notification and pending events.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.ResponseState
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.search.SearchComponentListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter

/**
 * The defaults describe the state before any load: Initializing, no error, no filter, empty lists,
 * no notification and no events.
 */
data class SearchHomeUiState(
    val responseState: ResponseState = ResponseState.Initializing,
    val errorShow: Boolean = false,               // エラー画面の表示サインフラグ
    val selectedGender: SearchGenderFilter? = null, // 選択中の性別フィルター
    val componentList: List<SearchComponentListSection> = emptyList(),
    val componentListV2: List<SearchComponentListSectionV2> = emptyList(),
    val notification: NotificationListResponse.Notification? = null,
    val events: List<SearchHomeEvent> = emptyList(),
)
