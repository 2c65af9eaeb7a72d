/*
 * Handles any fragment result by asking the view model to fetch the daily bonus gacha status again
 * without showing a result. It ignores both the request key and the bundle.
 */
package jp.quatenex.linemanga.android.ui.recommend

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class HomeRecommendResultListener(private val fragment: HomeRecommendFragment): FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val viewModel = fragment.getHomeRecommendViewModel()
        viewModel.fetchDailyBonusGachaStatus(isShowResult = false)
    }

}
