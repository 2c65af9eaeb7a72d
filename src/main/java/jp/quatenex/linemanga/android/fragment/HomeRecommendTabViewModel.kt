/*
 * Keeps the balloon's shown flag across rebuilds of HomeRecommendTabFragment's view.
 */
package jp.quatenex.linemanga.android.fragment

import androidx.lifecycle.ViewModel

class HomeRecommendTabViewModel : ViewModel() {
    var owButtonVisible = false
}
