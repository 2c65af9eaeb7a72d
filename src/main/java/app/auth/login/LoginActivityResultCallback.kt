/*
 * Routes an activity result back to the login fragment, with flag choosing which of four branches
 * runs. Each branch first hands the result code to fragment.handleLineSdkResultCode and continues
 * only when that returns false. Flags 0 and 1 then start LINE login again. Flag 2 reads a
 * DevicePurgeParam from the intent and starts the manga login. Any other flag parses the LINE
 * login result and either starts the manga login, shows a cancel error, or shows a connection
 * error and logs it.
 */
package app.auth.login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.feature_auth.LoginFragment2
import jp.quatenex.linemanga.android.feature_auth.LoginViewModel
import jp.quatenex.linemanga.android.feature_auth.R
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

/**
 * Besides fragment and flag the class keeps no state, so the fragment supplies both the
 * result-code check and every follow-up action.
 */
class LoginActivityResultCallback(val fragment: LoginFragment2, val flag: Int): ActivityResultCallback<ActivityResult> {
    /**
     * Each flag handles one of the fragment's login results.
     */
    override fun onActivityResult(result: ActivityResult) {
        // flag selects which of the fragment's login results is handled
        when (flag) {
            0 -> {
                val resultCode = result.resultCode
                // A true return means the fragment has already dealt with this code, so nothing
                // else runs here; every branch opens with the same check.
                if (!fragment.handleLineSdkResultCode(resultCode)) {
                    // Flags 0 and 1 differ only in webLogin and restart the LINE login.
                    fragment.startLineLogin(webLogin = false)
                }
            }
            1 -> {
                val resultCode = result.resultCode
                if (!fragment.handleLineSdkResultCode(resultCode)) {
                    fragment.startLineLogin(webLogin = true)
                }
            }
            2 -> {
                val resultCode = result.resultCode
                if (!fragment.handleLineSdkResultCode(resultCode)) {
                    val data = result.data
                    // A null intent or a missing "authentication_result" extra ends this branch
                    // with no login call and no message.
                    if (data != null) {
                        val extra = data.getParcelableExtra<LoginFragment2.DevicePurgeParam>("authentication_result")
                        if (extra != null) {
                            // Here the user id and the token status string come from the returned
                            // DevicePurgeParam, not from the LINE SDK as in the else branch.
                            LoginViewModel.startLineMangaLogin(fragment.viewModel, extra.userId, extra.tokenStatusStringForLog)
                        }
                    }
                }
            }
            else -> {
                val resultCode = result.resultCode
                if (!fragment.handleLineSdkResultCode(resultCode)) {
                    // result.data is passed without a null check, and the response code alone
                    // decides what follows.
                    val response = LineLoginApi.getLoginResultFromIntent(result.data)
                    when (response.responseCode) {
                        LineApiResponseCode.SUCCESS -> {
                            val id = response.lineProfile
                            // A null profile or a null userId ends silently, with no success call and
                            // no error.
                            if (id != null) {
                                val value = id.userId
                                if (value != null) {
                                    // The token status string is read from the LineSDKApi
                                    // singleton at this point, not taken from the login response.
                                    val tokenStatusStringForLog = LineSDKApi.instance.accessTokenStatusString()
                                    LoginViewModel.startLineMangaLogin(fragment.viewModel, value, tokenStatusStringForLog)
                                }
                            }
                        }
                        // Cancel and authentication-agent errors both go to
                        // showLineLoginCancelError and differ only in the code string passed.
                        LineApiResponseCode.CANCEL -> fragment.showLineLoginCancelError(response, "0802_0008")
                        LineApiResponseCode.AUTHENTICATION_AGENT_ERROR -> fragment.showLineLoginCancelError(response, "0802_0007")
                        else -> {
                            // Every other response code shows a generic connection-error snackbar
                            // and logs the code and errorData at INFO level.
                            fragment.showSnackBarForFragment(fragment.getString(R.string.error_line_connection_error))
                            NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, response.responseCode.toString(), "0802_0003 onLineLoginFailure : " + response.errorData)
                        }
                    }
                }
            }
        }
    }
}
