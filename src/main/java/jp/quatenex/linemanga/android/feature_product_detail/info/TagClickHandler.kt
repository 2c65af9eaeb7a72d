/*
 * Serves as the (tag, position) click callback: it first hands the tag to onTagClick, then logs
 * the click to two analytics services. The shared params come from the ViewModel, so both logs
 * carry its screen, menu and product id keys.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.launch

class TagClickHandler(
    private val onTagClick: (SearchResultTag) -> Unit,
    private val viewModel: IntegratedProductInfoViewModel
) : (SearchResultTag, Int) -> Unit {

    override fun invoke(tag: SearchResultTag, position: Int) {
        onTagClick(tag)
        // Logging runs in viewModelScope, so it happens after the synchronous click callback and
        // is cancelled if the ViewModel is cleared.
        viewModel.viewModelScope.launch {
            val params = viewModel.buildAnalyticsParams()
            params.putValue("click_target", "search_tag")
            params.setPosition(position)
            tag.logContext?.forEach {
                params.putParam(it.key, it.value)
            }
            LineAnalyticsUtil.logClick(params.params)
            // The second log gets the same page, category, label and position, built through its
            // own lambda rather than the shared params.
            WebtoonAnalytics.logClick(
                pageName = "description_common_detail",
                category = "description_common_detail_search_tag_list",
                label = "search_tag"
            ) {
                position(position)
                tag.logContext?.forEach {
                    putParam(it.value, it.key)
                }
            }
        }
    }
}
