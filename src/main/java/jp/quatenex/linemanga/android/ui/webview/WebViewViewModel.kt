/*
 * Declares the state a web view screen exposes on top of the header model: retry, progress and
 * toolbar flags as LiveData, the URL, a saved Bundle, and the actions that change them.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutViewModel

/**
 * WebViewの状態を管理するViewModel
 */
interface WebViewViewModel : HeaderLayoutViewModel {

    /** リトライ表示の有無 */
    val retryVisible: MutableLiveData<Boolean>

    /** URLを保存しておく変数 */
    var url: String?

    val progress: MutableLiveData<Int>

    val progressVisible: MutableLiveData<Boolean>

    var savedState: Bundle?

    val toolbarVisible: MutableLiveData<Boolean>

    fun showRetry()

    fun hideToolbar()

    fun closeFullScreen()

    fun markClosed(): Unit

    fun updateProgress(value: Int, title: String): Unit
}
