/*
 * Forwards the result of a suggest-list request to the SearchViewModel. On success, searchResult
 * gets the response result paired with the query that produced it. On failure, it gets null.
 */
package jp.quatenex.linemanga.android.ui.search

import jp.quatenex.linemanga.android.api.response.SuggestListResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback

class SearchReqCallback(private val viewModel: SearchViewModel, private val query: String) :
    ApiCallback<SuggestListResponse>() {
    override fun success(response: SuggestListResponse) {
        super.success(response)
        // Each result is paired with its query, so an observer can tell which keyword the
        // suggestions belong to.
        viewModel.searchResult.postValue(response.result to query)
    }

    override fun failure(response: ApiResponse?) {
        super.failure(response)
        viewModel.searchResult.postValue(null)
    }

}
