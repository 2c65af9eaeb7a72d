/*
 * Acts as a plain (Gender) -> Unit function, so it can be passed wherever a gender callback is
 * expected.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.recommend.Gender
import kotlinx.coroutines.launch

/**
 * 選択された性別で ViewModel の性別フィルタを更新するハンドラ
 */
class GenderSelectionHandler(private val viewModel: HomeRecommendViewModel2) :
    (Gender) -> Unit {
    override fun invoke(gender: Gender) {
        // Launching in viewModelScope lets the filter update outlive the caller and be cancelled
        // when the view model is cleared.
        viewModel.viewModelScope.launch {
            UpdateGenderFlow.run(viewModel, gender)
        }
    }
}
