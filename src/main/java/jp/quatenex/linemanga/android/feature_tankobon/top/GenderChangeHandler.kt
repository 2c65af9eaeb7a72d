/*
 * Adapts a gender choice into a (Gender) -> Unit callback that launches changeContentGender in the
 * view model's coroutine scope.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top

import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.data.recommend.Gender

import kotlinx.coroutines.launch

class GenderChangeHandler(
    val viewModel: BookStoreViewModel2,
) : (Gender) -> Unit {

    override fun invoke(value: Gender) {
        viewModel.viewModelScope.launch {
            viewModel.changeContentGender(value)
        }
    }
}
