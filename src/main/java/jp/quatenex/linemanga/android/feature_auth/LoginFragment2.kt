/*
 * Shows the login screen as a Compose view and turns one-shot events from LoginViewModel's state
 * into navigation, snackbars and analytics. While the view lifecycle is started, the first pending
 * event in the state is handled and then removed from the view model's mutable state, which emits
 * again and brings up the next event. Four activity-result launchers are created with the
 * fragment, each paired with a LoginActivityResultCallback that gets this fragment and its own
 * index from 0 to 3. startLineLogin, handleLineSdkResultCode and showLineLoginCancelError are
 * public so that other code can start a LINE SDK login and report its outcome.
 */
package jp.quatenex.linemanga.android.feature_auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.auth.login.LoginActivityResultCallback
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.telribex.notice.WebtoonNotice
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.linecorp.linesdk.auth.createLineAuthenticationConfig2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.LoginAcceptActivity
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToAuth
import jp.quatenex.linemanga.android.feature_auth.linesdk.getScopes
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectWhenStarted
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.util.LineUtils
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.NoticeUtils
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class LoginFragment2 : Hilt_LoginFragment2() {

    /**
     * The bare references to this field below read a lateinit property, which throws
     * UninitializedPropertyAccessException if injection has not run yet.
     */
    @Inject
    internal lateinit var appProviderToAuth: DefaultAppProviderToAuth

    internal val viewModel: LoginViewModel by viewModels()

    /**
     * registerForActivityResult must run before the fragment reaches CREATED, so all four
     * launchers are property initializers; index 0 marks the LINE-app login path.
     */
    private val appLoginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginActivityResultCallback(this, 0)
    )
    private val webLoginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginActivityResultCallback(this, 1)
    )
    private val devicePurgeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginActivityResultCallback(this, 2)
    )
    private val lineLoginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginActivityResultCallback(this, 3)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        LoginScreen(viewModel)
                    }
                }
            }
            // LaunchedEffectっぽく使う
            viewModel.state.collectWhenStarted(viewLifecycleOwner.lifecycle) { uiState ->
                uiState.events.firstOrNull()?.let { event ->
                    when (event) {
                        is LoginUiEvent.MoveToA2ALogin -> {
                            appProviderToAuth // fails if not yet injected
                            val intent = LoginAcceptActivity.createIntent(requireActivity())
                            // Both branches launch the same intent and differ only in the index
                            // the result callback receives: 0 when the LINE app is installed, 1
                            // otherwise.
                            if (LineUtils.isLineInstalled(requireContext())) {
                                // LINEアプリがインストール済みの場合
                                appLoginLauncher.launch(intent)
                            } else {
                                // LINEアプリがインストールされていない場合
                                webLoginLauncher.launch(intent)
                            }
                        }

                        is LoginUiEvent.MoveToWebLogin -> {
                            appProviderToAuth // fails if not yet injected
                            val intent = LoginAcceptActivity.createIntent(requireActivity())
                            // Always uses the web launcher, whether or not the LINE app is
                            // installed.
                            webLoginLauncher.launch(intent)
                        }

                        is LoginUiEvent.MoveToPurgeScreen -> {
                            val intent = Intent(requireContext(), DevicePurgeActivity::class.java)
                                .apply {
                                    // DevicePurgeActivity must read these extras under the same
                                    // keys, "DEVICE" and "authentication_result".
                                    putExtra("DEVICE", event.loginDeviceList)
                                    // DevicePurgeParam implements Parcelable so it can be passed
                                    // as an Intent extra.
                                    putExtra(
                                        "authentication_result",
                                        DevicePurgeParam(
                                            userId = event.userId,
                                            tokenStatusStringForLog = event.tokenStatusStringForLog
                                        )
                                    )
                                }
                            devicePurgeLauncher.launch(intent)
                        }

                        is LoginUiEvent.MoveToPrivacyPolicy -> {
                            appProviderToAuth // fails if not yet injected
                            val title = requireContext().getString(jp.quatenex.linemanga.android.R.string.privacy_policy)
                            val webViewFragment = ModalWebViewFragment.newInstance(
                                title,
                                NoticeUtils.privacyPolicyUrl
                            )
                            // Replaces the host activity's whole content area with the web view
                            // and adds the change to the back stack, so Back returns to the login
                            // screen. commitAllowingStateLoss does not throw after state is saved,
                            // but the transaction can be lost if the activity is later restored.
                            parentFragmentManager.beginTransaction()
                                .addToBackStack(null)
                                .replace(
                                    android.R.id.content,
                                    webViewFragment,
                                    "webview_tag"
                                ).commitAllowingStateLoss()

                            //analytics
                            LineAnalyticsUtil.logScreenWithDefaults("privacy_policy")
                            // The same screen name is logged to both analytics systems.
                            WebtoonAnalytics.logScreen(
                                "privacy_policy",
                                source = ScreenSource.Fragment(this@LoginFragment2)
                            )
                        }

                        is LoginUiEvent.MoveToMain -> {
                            appProviderToAuth // fails if not yet injected
                            startActivity(LineMangaMainActivity.newIntent(requireActivity()))
                            // Finishing the host activity keeps Back from returning to the login
                            // screen once the main screen is open.
                            requireActivity().finish()
                        }

                        is LoginUiEvent.LoginError -> {
                            // R here is this package's resource class, whereas the privacy policy
                            // title uses the fully qualified app R.
                            val errorMessage =
                                getString(R.string.error_authentication_error_retry)
                            showSnackBarForFragment(errorMessage)
                        }

                        is LoginUiEvent.NetworkError -> {
                            val message = getString(R.string.error_disconnected_network)
                            showSnackBarForFragment(message)
                        }
                    }
                    // 処理が完了したので events から削除する
                    val remainingEvents = viewModel.mutableState.value.events.filterNot { it == event }
                    // Writing the shorter list emits a new state, and the collector then handles
                    // the next event. For example, with [LoginError, MoveToMain], the first pass
                    // shows the snackbar and leaves [MoveToMain], and the next emission navigates.
                    // filterNot drops every event equal to the handled one, so [LoginError,
                    // LoginError] shows a single snackbar.
                    viewModel.mutableState.update { state -> state.copy(events = remainingEvents) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the login, purge or web view
        // screens.
        WebtoonNotice.controller.showPopupNotifications(requireContext())
    }

    fun startLineLogin(webLogin: Boolean) {
        appProviderToAuth // fails if not yet injected
        // webLogin is passed straight to the SDK config builder; the resulting intent requests the
        // scopes from getScopes.
        val lineAuthConfig = createLineAuthenticationConfig2(webLogin)

        val lineAuthParams = LineAuthenticationParams.Builder()
            .scopes(getScopes())
            .build()

        val lineLoginIntent = LineLoginApi.getLoginIntent(requireContext(), lineAuthConfig, lineAuthParams)
        // The result comes back through the callback with index 3.
        lineLoginLauncher.launch(lineLoginIntent)
    }


    // result code of LINE SDK is -1 when success
    // -1 以外の値であれば何かしらのエラーなのでエラー表示をする
    fun handleLineSdkResultCode(resultCode: Int): Boolean = if (resultCode != Activity.RESULT_OK) {
        // Any result code other than RESULT_OK (-1) counts as a failure. For example,
        // RESULT_CANCELED (0) shows the retry snackbar, logs "0" and returns true, while -1 does
        // nothing and returns false.
        val errorMessage = getString(R.string.error_authentication_error_retry)
        showSnackBarForFragment(errorMessage)
        // The result code is logged as text at INFO level with a fixed message tag.
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.INFO,
            resultCode.toString(),
            "0802_0002 LINESdkCanceledResult"
        )
        true
    } else {
        false
    }

    /**
     * Shows the cancel snackbar and logs the SDK response code, with errorSource prefixed to the
     * error data to tell apart where the cancel came from.
     */
    fun showLineLoginCancelError(loginResult: LineLoginResult, errorSource: String) {
        val message = getString(R.string.error_line_connection_cancel)
        showSnackBarForFragment(message)
        val code = loginResult.responseCode.toString()
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.INFO,
            code,
            "$errorSource onLineLoginCancel : ${loginResult.errorData}"
        )
    }

    data class DevicePurgeParam(val userId: String, val tokenStatusStringForLog: String) :
        Parcelable {
        override fun describeContents(): Int = 0

        /**
         * userId is written first and tokenStatusStringForLog second; createFromParcel reads them
         * in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(userId)
            dest.writeString(tokenStatusStringForLog)
        }

        class Creator : Parcelable.Creator<DevicePurgeParam> {
            /**
             * The !! operators throw NullPointerException if either string reads back as null.
             * Values written by writeToParcel come from non-null properties, so they read back
             * intact.
             */
            override fun createFromParcel(parcel: Parcel): DevicePurgeParam =
                DevicePurgeParam(parcel.readString()!!, parcel.readString()!!)

            /**
             * Returns an array of nulls of the requested size, which the Parcelable.Creator
             * contract allows.
             */
            override fun newArray(size: Int): Array<DevicePurgeParam?> = arrayOfNulls(size)

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DevicePurgeParam> = Creator()
        }
    }

}
