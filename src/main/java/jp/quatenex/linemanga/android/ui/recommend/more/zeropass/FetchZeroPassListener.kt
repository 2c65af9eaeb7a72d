/*
 * Passes a loaded ZeroPass from ZeroPassManager into the view model's zeroPass LiveData and
 * ignores null results.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.utils.ZeroPassManager

class FetchZeroPassListener(private val viewModel: HomeRecommendMoreZeroPassViewModel) : ZeroPassManager.ZeroPassInfoListener {
    override fun onInfoLoaded(zeroPass: ZeroPass?) {
        // A null result returns before the assignment, so the previous ZeroPass stays in place.
        viewModel.zeroPass.value = zeroPass ?: return
    }
}
