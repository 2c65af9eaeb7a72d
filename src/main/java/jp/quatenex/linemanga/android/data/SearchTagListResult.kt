package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.data.search.SearchResultTag

/**
 * 태그 리스트 + 로그 컨텍스트
 */
data class SearchTagListResult(

    val searchTagList: List<SearchResultTag>,

    val logContext: Map<String, String>? = null
)
