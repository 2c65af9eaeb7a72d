/*
 * Reacts to any fragment result, ignoring both the request key and the bundle, by launching a
 * coroutine in the home view model's scope that refetches the daily bonus gacha status.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DailyBonusGachaResultListener(private val fragment: HomeRecommendFragment2) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        with(fragment.homeViewModel) {
            viewModelScope.launch { fetchDailyBonusGachaStatus(false) }
        }
    }
}
