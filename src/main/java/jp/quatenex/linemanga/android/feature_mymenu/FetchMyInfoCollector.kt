/*
 * Feeds each emitted MyInfo into the view model's UI state through an atomic update that replaces
 * only the myInfo field.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.MyInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FetchMyInfoCollector(
    private val viewModel: MyMenuViewModel,
) : FlowCollector<MyInfo> {
    override suspend fun emit(myInfo: MyInfo) {
        viewModel.mutableUiState.update {
            it.copy(myInfo = myInfo)
        }
    }
}
