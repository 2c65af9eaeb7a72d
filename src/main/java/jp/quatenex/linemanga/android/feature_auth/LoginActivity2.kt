/*
 * Decides at launch where the user goes: with a stored token it shows a splash and then either
 * forces a logout (not yet migrated) or opens the main screen, otherwise it shows the login
 * fragment. A companion `running` flag stops a second instance, and `ownsRunningFlag` makes sure
 * only the instance that set the flag clears it in `onDestroy`. Two coroutines collect the view
 * model's `messages` and `errors`, and both send the user to `LogoutActivity`. These collectors
 * are launched before any view model call that can emit.
 */
package jp.quatenex.linemanga.android.feature_auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.common.android.notice.LineNoticeConfig
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.bootperformance.LoginStatus
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToAuth
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment
import kotlinx.coroutines.launch
import retrofit2.HttpException

@AndroidEntryPoint
class LoginActivity2 : Hilt_LoginActivity2(), BaseInTabFragment.InTabFragmentListener {

    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var appProviderToAuth: DefaultAppProviderToAuth

    private val viewModel: LoginActivityViewModel by viewModels()

    /**
     * True only for the instance that set `running`, so a duplicate that finishes early never
     * clears another instance's flag.
     */
    private var ownsRunningFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsAdditionalInfoUtil.sourceId = -1
        // A duplicate launch must still call `super.onCreate` before `finish`, and it leaves
        // `ownsRunningFlag` false.
        if (running) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        running = true
        ownsRunningFlag = true
        // The theme is set before `super.onCreate` so that the window is created with it.
        setTheme(R.style.Theme_Splash_WithoutLogo)
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            viewModel.messages.collect {
                // An event that arrives while the activity is below STARTED is ignored, not
                // deferred.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    startActivity(
                        Intent(applicationContext, LogoutActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.errors.collect {
                // ログアウトAPIが異常を返した場合でもエラーとする
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // An HTTP failure's error body is parsed only so its error code can be logged.
                    // If parsing fails, the result is null and nothing is logged, but the redirect
                    // below still happens for every error type.
                    if (it is HttpException) {
                        val string = it.response()?.errorBody()?.string()
                        string?.let {
                            val logoutApiResponse = try {
                                GsonProvider.getInstance().fromJson(it, ApiResponse::class.java)
                            } catch (e: Throwable) {
                                null
                            }
                            logoutApiResponse?.error?.apply {
                                NeloUtil.logWithLevel(
                                    NeloUtil.NeloDebugLevel.INFO, errorCode, "0802_0001 logoutApiErrorOnMigrateToV5:$message"
                                )
                            }
                        }
                        it.message()
                    }
                    startActivity(
                        Intent(applicationContext, LogoutActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                }
            }
        }
        val token = prefUtils.token
        // A null or empty token falls through to the login UI.
        if (!TextUtils.isEmpty(token)) {
            BootPerformanceUtil.loginStatus = LoginStatus.LOGIN_LINE
            setContent {
                SplashScreen(R.color.accent, R.drawable.splash_splash_icon)
            }
            // `isEmpty` is true for null, so `token` is non-null in this branch.
            if (!prefUtils.getBoolean("PREF_KEY_MIGRATED_TO_LINE_SDK_V5")) {
                // LineSDKV5へ移行していないユーザーはログアウトさせる
                viewModel.logoutForNotMigratedLineSdkV5User(token!!)
            } else {
                LineManga.getInstance().initTrackingService()
                LineSDKApi.instance.getProfile(
                    { LineManga.getInstance().onLineProfileLoaded(it) },
                    { LineManga.getInstance().onLineProfileFailed(it) }
                )
                // The main screen is started before this activity finishes, and the notice startup
                // flag is set afterwards.
                startActivity(LineMangaMainActivity.createIntent(this))
                finish()
                LineNoticeConfig.setStartup(true)
            }
            // Returning here keeps a logged-in user from getting the login fragment.
            return
        }
        setOrientationForScreenSize()
        val isForUnregister = intent.getBooleanExtra("is_for_unregister", false)
        viewModel.checkForFirstLaunchOrUnregister(isForUnregister)
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // a new one is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, LoginFragment2())
                commit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the owning instance resets the flag, so a later launch is not blocked.
        if (ownsRunningFlag) {
            running = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        @JvmField
        var running = false
    }
}
