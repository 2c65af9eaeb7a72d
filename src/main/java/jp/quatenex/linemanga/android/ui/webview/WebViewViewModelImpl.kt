/*
 * Implements the web view screen state with LiveData fields. By default the header, first button
 * and divider are shown and progress and retry are hidden. closed is a one-way flag: after
 * markClosed, closeFullScreen no longer brings the toolbar back.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * WebViewの状態を管理するViewModel
 */
class WebViewViewModelImpl(
    initialTabIndex: Int
) : ViewModel(), WebViewViewModel {

    override val isFirstButtonVisible = MutableLiveData(true)

    override val isHeaderVisible = MutableLiveData(true)

    override val headerTitle = MutableLiveData<String>()

    val iconResId = MutableLiveData<Int>()

    val tabIndex = MutableLiveData(initialTabIndex)

    val fullScreen = MutableLiveData(false)

    override val headerBackgroundColor = MutableLiveData<Int>()

    override val isSecondButtonVisible = MutableLiveData(false)

    override val isDividerVisible = MutableLiveData(true)

    override val toolbarVisible = MutableLiveData(true)

    override val progress = MutableLiveData(0)

    override val progressVisible = MutableLiveData(false)

    override val retryVisible = MutableLiveData(false)

    /** URLを保存しておく変数 */
    override var url: String? = null

    override var savedState: Bundle? = null

    var closed = false

    //region Override

    override fun showRetry() {
        retryVisible.value = true
    }

    override fun hideToolbar() {
        toolbarVisible.value = false
    }

    override fun closeFullScreen() {
        if (!closed) {
            // The toolbar reappears after 300 ms. closed is checked again because markClosed may
            // run during the wait.
            viewModelScope.launch {
                delay(300L)
                if (!closed) toolbarVisible.value = true
            }
        }
    }

    override fun markClosed() {
        closed = true
        toolbarVisible.value = false
    }

    override fun updateProgress(value: Int, title: String) {
        progressVisible.let {
            // Progress shows only strictly between 0 and 100. For 50 the bar shows 50; for 0 or
            // 100 it hides and keeps the last value.
            if (value in 1..99) {
                progress.value = value
                it.value = true
            } else {
                it.value = false
            }
        }
        headerTitle.value = title
    }

    //endregion
}
