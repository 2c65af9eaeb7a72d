package jp.quatenex.linemanga.android.ui.webview

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DailyBonusGachaMainWebViewViewModel : ViewModel() {
    /**
     * Writable source, exposed read-only through loading.
     */
    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()
}
