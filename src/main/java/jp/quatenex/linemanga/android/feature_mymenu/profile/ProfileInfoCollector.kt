/*
 * Collects MyInfo values into the view model's UI state, copying the nickname into both the
 * displayed and editing fields.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import jp.quatenex.linemanga.android.data.MyInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ProfileInfoCollector(
    private val viewModel: ProfileEditViewModel
) : FlowCollector<MyInfo> {
    override suspend fun emit(value: MyInfo) {
        viewModel.mutableUiState.update {
            it.copy(
                nickname = value.nickname,
                editingNickname = value.nickname,
                profileUrl = value.thumbnail ?: "",
            )
        }
    }
}
