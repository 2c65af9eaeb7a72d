/*
 * Loads the read-history product list with the current keyword, tags, sort and subscribed-only
 * filter, without forcing a fetch, and shows loading around the flow.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

private suspend fun ReadHistoryViewModel.runReadProductList(
    tagList: List<String>,
    isSubscribedOnly: Boolean,
    appendToCurrent: Boolean,
) {
    val sort = uiState.value.sort
    repository.readProductList(forceFetch = false, keyword = keyword, tagList = tagList, sort = sort, subscribedOnly = isSubscribedOnly)
        .withLoading()
        .collect { content ->
            val contentList = if (appendToCurrent) {
                val currentList = uiState.value.readProductList
                (currentList ?: emptyList()) + content.productListContent.productList
            } else {
                content.productListContent.productList
            }
            applyReadProducts(content, contentList)
        }
}
