/*
 * Forces a logout after an authentication error or for unregistration. Each entry point runs the
 * onLogout callback, may show a toast, and starts LogoutActivity. The three lateinit properties
 * must be assigned before any call, or access throws. logoutAndUnregister stores an
 * unregister-in-progress flag that makes logoutWithErrorCode return at once, and toasts are
 * throttled to at most one per ten-second window.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore
import jp.quatenex.linemanga.android.feature_auth.LogoutActivity
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.ui.toast.ToastCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 認証エラー時に再度ログインさせる
 */
object LogoutHelper {

    // 必要な依存関係を直接保持

    lateinit var appContext: LineManga
    lateinit var appProviderToUiCore: DefaultAppProviderToUiCore
    lateinit var onLogout: () -> Unit

    @Volatile
    var toastShowing = false

    /**
     * The in-progress check comes before onLogout, so during unregistration none of the callback,
     * the toast or the activity start runs.
     */
    @JvmStatic
    fun logoutWithErrorCode(errorCode: String, isNeedToast: Boolean) {
        // 登録解除処理中の場合は何もせず終わる
        if (PrefUtils.getInstance(appContext)
                .getBoolean("PREF_KEY_IS_UNREGISTER_IN_PROGRESS")
        ) {
            return
        }
        onLogout()

        if (isNeedToast) {
            // For example, errorCode "401" gives the message text followed by 『401』.
            val text = "${appContext.getString(R.string.error_authentication_error_retry)}『$errorCode』"
            if (tryStartThrottle()) {
                showToastThrottled(text)
            }
        }
        startLogoutActivity(false)
    }

    @JvmStatic
    fun logoutAndUnregister() {
        onLogout()

        if (tryStartThrottle()) {
            // Passing null shows nothing but still holds the throttle for ten seconds, so any
            // error toast in that window is skipped.
            showToastThrottled(null)
        }
        PrefUtils.getInstance(appContext)
            .putBoolean("PREF_KEY_IS_UNREGISTER_IN_PROGRESS", true)
        startLogoutActivity(true)
    }

    fun startLogoutActivity(isForUnregister: Boolean) {
        // appProviderToUiCore が初期化済みであることを確認
        appProviderToUiCore
        val intent = Intent(appContext, LogoutActivity::class.java)
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("is_for_unregister", isForUnregister)
        appContext.startActivity(intent)
    }

    /**
     * Synchronized so the check and the set happen as one step and only one caller wins the
     * throttle.
     */
    @Synchronized
    private fun tryStartThrottle(): Boolean {
        if (toastShowing) return false
        toastShowing = true
        return true
    }

    private fun showToastThrottled(text: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            toastShowing = true
            if (!TextUtils.isEmpty(text)) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat.makeText(appContext, text!!, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
                }
            }
            delay(1000 * 10L)
            toastShowing = false
        }
    }
}
