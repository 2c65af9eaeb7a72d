/*
 * Removes one recommended product from a home section after a hide request succeeds. It does this
 * through the view model of the fragment. If the result is null, or `isSuccess` is false or null,
 * the list stays as it is.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil

class HiddenRecommendDialogHandler(
    private val fragment: HomeRecommendFragment,
    private val sectionType: SectionType,
    private val productId: String,
): HiddenRecommendUtil.HiddenRecommendDialogListener {
    override fun onHidden(response: RecommendHiddenItemResponse) {
        if (response.result?.isSuccess == true) {
            val viewModel = fragment.getHomeRecommendViewModel()
            viewModel.deleteHomeRecommend(sectionType, productId)
        }
    }
}
