package jp.quatenex.linemanga.android.ui.webview

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DailyBonusGachaMainWebViewViewModel : ViewModel() {
    /**
     * Writable source, exposed read-only through loading.
     */
    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    /**
     * Emitted when the gacha web view closes; the home screen refetches the gacha status on it.
     */
    val closeEvent = MutableSharedFlow<Unit>()
}
