package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * UI からのイベントを処理する。
 * mode 0: 性別変更、1: 完結作品ソート変更、それ以外: ON_START 時の再取得。
 */
class DraveRioEventHandler(
    private val viewModel: DraveRioViewModel,
    private val mode: Int
) : Function1<Any?, Unit> {
    /**
     * param is cast according to mode: 0 expects DraveRioGender, 1 expects CompletionSorting,
     * and any other mode expects Lifecycle.Event. A mismatched type throws ClassCastException.
     */
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                DraveRioLogSender.sendSortLog()
                viewModel.updateGender(param as DraveRioGender)
            }

            1 -> {
                DraveRioLogSender.sendSortLog()
                viewModel.updateSorting(param as CompletionSorting)
            }

            else -> viewModel.onLifecycleEvent(param as Lifecycle.Event)
        }
    }
}
