/*
 * Runs the login entry screen. On launch it either forwards a member who already has a stored
 * token to the main screen, or shows the login layout. A tap there opens the regulation-accept
 * screen, then the LINE SDK login, then the app's own login API. Each child activity's result
 * comes back through onActivityResult, keyed by the companion request codes, and a successful LINE
 * result is sent to loginApi with a LoginApiCallback. That callback stores the member's token,
 * region and hash, wipes local data if the member changed, schedules FCM registration and opens
 * the main activity. A static flag makes any extra instance created while one is alive finish at
 * once.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.timelinePostScope
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.linecorp.trackingservice.android.TrackingService

import dagger.hilt.android.AndroidEntryPoint

import java.io.FileNotFoundException

import javax.inject.Inject

import jp.quatenex.common.android.notice.LineNotice
import jp.quatenex.common.android.notice.LineNoticeConfig
import jp.quatenex.common.android.notice.model.NoticeOption
import jp.quatenex.common.android.notice.notification.model.NotificationType
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.api.LoginApi
import jp.quatenex.linemanga.android.api.LogoutApi
import jp.quatenex.linemanga.android.api.postLogoutInInterval
import jp.quatenex.linemanga.android.api.response.LogoutResponse
import jp.quatenex.linemanga.android.data.ShowedNextRemindList
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.LoginResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.extensions.isError
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubDRMRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.NotificationPopupRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.ProgressiveRealmExecutor
import jp.quatenex.linemanga.android.databinding.LoginBinding
import jp.quatenex.linemanga.android.debug.EndpointSwitcher
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.network.NetworkOverlayFragment
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.repository.AppSharedPreferenceRepository
import jp.quatenex.linemanga.android.setting.AppConfig
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.extensions.setupActivity
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.ui_core.extensions.withBinding
import jp.quatenex.linemanga.android.utils.AdjustUtils
import jp.quatenex.linemanga.android.utils.DebugMenuUtil
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.FirebaseEventUtils
import jp.quatenex.linemanga.android.utils.LanUtils
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil

import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import jp.quatenex.linemanga.android.fcm.FcmTokenManager
import jp.quatenex.linemanga.android.fcm.FcmTokenRegisterWorker
import kotlinx.coroutines.flow.first

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    companion object {
        @JvmField
        var alreadyLaunched = false

        /**
         * Request codes passed to startActivityForResult; onActivityResult branches on them to
         * pick the next step of the flow.
         */
        private const val CODE_START_LOGIN = 1
        private const val CODE_ACCEPT_UPDATED_REGULATION = 2
        private const val CODE_DEVICE_PURGE = 3
        private const val REQUEST_CODE = 22406

        /**
         * Shared retry dialog used by the failure paths of LoginApiCallback.
         */
        @JvmStatic
        fun showAuthErrorRetry(activity: LoginActivity) {
            activity.showErrorDialog(
                message = activity.getString(R.string.error_authentication_error_retry)
            )
        }

        /**
         * Replaces the R.id.root container with a modal web view and adds it to the back stack, so
         * Back returns to the login screen. commitAllowingStateLoss lets the replace go through
         * even after state has been saved.
         */
        @JvmStatic
        fun showPrivacyPolicy(activity: LoginActivity) {
            val activityTitle: String = activity.getString(R.string.privacy_policy)
            val url: String = LineManga.getContext().getString(R.string.lan_privacy_policy_url)
            val fragment = ModalWebViewFragment.newInstance(activityTitle, url)
            activity.supportFragmentManager.beginTransaction().addToBackStack(null)
                .replace(R.id.root, fragment, "webview_tag").commitAllowingStateLoss()
            LineAnalyticsUtil.sendEvent("privacy_policy", null)
        }
    }

    /**
     * Stays null when onCreate takes the stored-token path or the relaunch guard, and again after
     * onDestroy. This is why every progress bar update goes through safe calls.
     */
    var loginBinding: LoginBinding? = null

    @Inject lateinit var loginApi: LoginApi
    @Inject lateinit var appSharedPreferenceRepository: AppSharedPreferenceRepository
    @Inject lateinit var prefUtils: PrefUtils
    /**
     * Set from the login response before the post-login analytics events read it.
     */
    var isNewUser = false

    /**
     * True only in the instance that set alreadyLaunched, so a duplicate instance that finishes
     * early cannot reset the flag held by the live one.
     */
    private var ownsLaunchFlag = false

    /**
     * While this reports isWithinInterval, startLoginAccept ignores taps.
     */
    val retryInterval = CheckIntervalBoolean()

    /**
     * Wipes the bookshelf, DRM and reading records, popup records, downloaded book files and then
     * preferences. LoginApiCallback passes true on a member change; the unregister and
     * legacy-logout paths pass false. The migrated and first-launch flags are set again after the
     * clear. Without that, a wiped install would take the legacy-logout branch or re-send the
     * first-launch events.
     */
    fun clearLocalAccountData(withoutDeepLink: Boolean) {
        BookShelfManager.getInstance().clearBookShelf(this)
        EpubDRMRealmExecutor.deleteAll()
        try {
            // A missing books directory surfaces as FileNotFoundException and is treated as
            // nothing to delete.
            FileUtils.deleteRecursively(FileUtils.getBooksDir())
        } catch (e: FileNotFoundException) {
            // nothing to delete
        }
        EpubOriginalDeliveryMetaDataExecutor.deleteAll()
        ProgressiveRealmExecutor.deleteAll()
        EpubReadingRealmExecutor.deleteAll()
        AccessReadingRealmExecutor.deleteAll()
        NotificationPopupRealmExecutor.deleteAll()
        // Preference
        if (withoutDeepLink) {
            prefUtils.clearWithoutDeepLink()
        } else {
            prefUtils.clear()
        }
        appSharedPreferenceRepository.clear()
        prefUtils.setMigratedToLineSdkV5()
        prefUtils.setHasFirstLaunch(true)
        prefUtils.clearPushSettingStatus()
    }

    /** Registers this device's FCM token for the member who has just logged in. */
    private suspend fun doPostLoginTask(context: Context) {
        // runCatching turns any failure of the token flow into null, and first() takes only the
        // first emitted token. A null or empty token means nothing is scheduled.
        val token = runCatching { FcmTokenManager.getFcmToken().first() }.getOrNull()
        if (token.isNullOrEmpty()) return
        // Registration itself runs later in FcmTokenRegisterWorker, which receives the token under
        // the "FCM_TOKEN" input key.
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(FcmTokenRegisterWorker::class.java)
                .setInputData(workDataOf("FCM_TOKEN" to token))
                .build()
        )
    }

    /**
     * Clears session state held on the application object: the error callback, the pending viewer
     * parameter, deep link info, first-time screen flags and the tapped title. In this file it is
     * always called right after clearLocalAccountData.
     */
    fun resetLoginState() {
        LineManga.get().loginErrorCallback = null
        DradeDexRecommendDialogManager.pendingViewerParam = null
        LineManga.get().deepLinkInfo = null
        LineManga.get().launchedEpubViewerForFirstTime = false
        LineManga.get().launchedSaleListForFirstTime = false
        LineManga.get().launchedFreeSaleListForFirstTime = false
        LineManga.get().setTappedTitle(null, null)
    }

    /**
     * Opens LoginAcceptActivity after the debounce and connectivity checks. Its OK result lands in
     * the CODE_ACCEPT_UPDATED_REGULATION branch, which starts the web-mode LINE login.
     */
    fun startLoginAccept() {
        if (retryInterval.isWithinInterval) return

        if (!LineManga.get().isNetworkConnected) {
            showErrorDialog(
                message = getString(R.string.error_disconnected_network)
            )
            return
        }
        startActivityForResult(LoginAcceptActivity.createIntent(this), CODE_ACCEPT_UPDATED_REGULATION)
    }

    /**
     * Authenticate with given login result
     */
    fun loginWithLineProfile(lineLoginResult: LineLoginResult) {
        // Without a LINE profile, no request is sent. The callback keeps the whole LINE result so
        // the device purge screen can hand it back for a second attempt.
        val lineProfile = lineLoginResult.lineProfile
        if (lineProfile != null) {
            loginApi.login(
                lineProfile.userId,
                Build.MODEL
            ).enqueue(LoginApiCallback(lineLoginResult))
        }
    }

    /**
     * Builds the SDK config from the current endpoint. Each blank override field leaves the SDK
     * default in place. With isWeb true, LINE-app authentication is disabled, so login goes
     * through the web login page. The result returns under REQUEST_CODE.
     */
    fun startLineSdkLogin(isWeb: Boolean) {
        val endpoint = EndpointSwitcher.currentConfig()
        val lineAuthenticationConfig =
            LineAuthenticationConfig.Builder(
                endpoint.lineSdkChannelId
            ).apply {
                // Optional endpoint overrides of the current environment
                if (endpoint.openidDiscoveryDocumentUrl.isNotBlank()) {
                    Uri.parse(endpoint.openidDiscoveryDocumentUrl)?.let { openidDiscoveryDocumentUrl(it) }
                }
                if (endpoint.apiServerBaseUri.isNotBlank()) {
                    Uri.parse(endpoint.apiServerBaseUri)?.let { apiBaseUri(it) }
                }
                if (endpoint.webLoginPageUrl.isNotBlank()) {
                    Uri.parse(endpoint.webLoginPageUrl)?.let { webLoginPageUrl(it) }
                }
                if (isWeb) {
                    disableLineAppAuthentication()
                }
            }.build()
        val intent = LineLoginApi.getLoginIntent(
            this@LoginActivity,
            lineAuthenticationConfig,
            LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT, timelinePostScope)).build()
        )
        startActivityForResult(intent, REQUEST_CODE)
    }

    fun showLineLoginCancelled(lineLoginResult: LineLoginResult, code: String) {
        showErrorDialog(
            message = getString(R.string.error_line_connection_cancel)
        )
        // Logs the SDK response code together with the caller's code prefix and the SDK error
        // data.
        NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, lineLoginResult.responseCode.toString(), "$code onLineLoginCancel : ${lineLoginResult.getErrorData()}")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any non-OK result, for every request code, shows the retry dialog and stops here. An
        // activity that finishes without setting a result reports RESULT_CANCELED, so it ends here
        // too.
        if (resultCode != Activity.RESULT_OK) {
            showErrorDialog(
                message = getString(R.string.error_authentication_error_retry)
            )
            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, resultCode.toString(), "0802_0002 LINESdkCanceledResult")
            return
        }

        when (requestCode) {
            REQUEST_CODE -> {
                loginBinding?.progressBar?.visibility = View.GONE
                // A null intent or a missing extra becomes an internal-error result. That result
                // falls through to the else branch below.
                val result = if (intent == null) {
                    LineLoginResult.internalError("Callback intent is null")
                } else {
                    intent.getParcelableExtra<LineLoginResult>("authentication_result")
                        ?: LineLoginResult.internalError("Authentication result is not found.")
                }
                when (result.responseCode) {
                    LineApiResponseCode.SUCCESS -> {
                        loginWithLineProfile(result)
                        // A non-empty status means token saving reported a problem. It is only
                        // logged; the login call above still proceeds.
                        val statusString = LineSDKApi.instance.accessTokenStatusString()
                        if (statusString.isNotEmpty()) {
                            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, "-1", "0801_0010 login success but error at save token $statusString")
                        }
                    }
                    LineApiResponseCode.CANCEL -> showLineLoginCancelled(result, "0802_0008")
                    LineApiResponseCode.AUTHENTICATION_AGENT_ERROR -> showLineLoginCancelled(result, "0802_0007")
                    else -> {
                        showErrorDialog(
                            message = getString(R.string.error_line_connection_error)
                        )
                        NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, result.responseCode.toString(), "0802_0003 onLineLoginFailure : ${result.getErrorData()}")
                    }
                }
            }
            CODE_START_LOGIN -> {
                try {
                    startLineSdkLogin(false)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            CODE_ACCEPT_UPDATED_REGULATION -> {
                // Shows the progress bar for the web login. The REQUEST_CODE branch or the login
                // callback hides it again.
                loginBinding?.progressBar?.visibility = View.VISIBLE
                try {
                    startLineSdkLogin(true)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            // DevicePurgeActivity is started with the original LINE result under the same extra
            // key. On OK, that result is read back and the app login is retried with it.
            CODE_DEVICE_PURGE -> {
                if (intent != null) {
                    val lineLoginResult = intent.getParcelableExtra<LineLoginResult>("authentication_result")
                    if (lineLoginResult != null) {
                        loginWithLineProfile(lineLoginResult)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // アクティビティが再生成された場合は何もしない
        if (alreadyLaunched) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        alreadyLaunched = true
        ownsLaunchFlag = true
        // The splash theme is set before super.onCreate so it applies to this window.
        setTheme(R.style.Theme_Splash_WithoutLogo)
        super.onCreate(savedInstanceState)

        // Debug-only restart. The flag is cleared first so the new process does not loop. The
        // alarm fires about 100 ms later and opens LoginActivity after exitProcess has ended this
        // process.
        if (prefUtils.isSystemEditFirst && !AppConfig.isRelease()) {
            prefUtils.setSystemEditFirst(false)
            finishAndRemoveTask()
            // Relaunch this activity in a fresh process shortly after exiting
            val pendingIntent = PendingIntent.getActivity(this, 1234567, Intent(this, LoginActivity::class.java), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
            mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = pendingIntent
            exitProcess(0)
        }
        val token = prefUtils.lineMangaToken
        // A stored token means a returning member, so the login layout is skipped.
        if (!TextUtils.isEmpty(token)) {
            val intent: Intent
            setContentView(R.layout.login__empty)
            if (!prefUtils.isMigratedToLineSdkV5()) {
                // For tokens stored before the SDK migration, the server logout runs first. On
                // success the local data is wiped and recreate() runs onCreate again. The old
                // instance is destroyed before the new one is created, so its onDestroy clears
                // alreadyLaunched and the new instance passes the guard.
                LineManga.createApi(LogoutApi::class.java).postLogoutInInterval(token!!)?.enqueue(
                    object : ApiCallback<LogoutResponse>() {
                        override fun success(response: LogoutResponse) {
                            super.success(response)
                            clearLocalAccountData(false)
                            resetLoginState()
                            recreate()
                        }
                    }
                )
            } else {
                // A migrated member goes straight to the main screen, while genres and the LINE
                // profile load in the background.
                intent = Intent(this@LoginActivity, LineMangaMainActivity::class.java)
                LineManga.get().loadGenres()
                LineSDKApi.instance.getProfile({ LineManga.get().onLineProfileLoaded(it) }, { LineManga.get().onLineProfileFailed(it) })
                startActivity(intent)
                finish()
                LineNoticeConfig.setStartup(true)
            }
            return
        }
        lateinit var binding: LoginBinding
        setupActivity(this)
        // Any login made from here uses the current SDK, so the legacy-logout branch above applies
        // only to tokens stored before this flag existed.
        prefUtils.setMigratedToLineSdkV5()

        // hasFirstLaunch turns the first-launch events into a once-per-install action;
        // clearLocalAccountData sets it again after a wipe.
        if (!prefUtils.hasFirstLaunch()) {
            prefUtils.setHasFirstLaunch(true)
            AdjustUtils.sendEvent("ADJUST_EVENT_TOKEN_FIRST_LAUNCH")
            FirebaseEventUtils.logSelectItem("first_launch")
        }

        // Unregistering lands here with this extra, so account data is wiped before the login
        // layout is shown.
        if (intent.getBooleanExtra("is_for_unregister", false)) {
            clearLocalAccountData(false)
            resetLoginState()
        }
        binding = DataBindingUtil.setContentView(this, R.layout.login)
        loginBinding = binding


        binding.withBinding {
            webLoginLayout.setOnClickListener { startLoginAccept() }
        }

        // Only the range of the first UnderlineSpan in the parsed HTML becomes clickable. For
        // example, if just the closing words of the notice are underlined, only those words open
        // the policy. When there is no underline, the whole view opens it. LinkMovementMethod is
        // what delivers taps to a ClickableSpan.
        val privacyPolicy = getString(R.string.login_notice_privacy_policy)
        val htmlText = HtmlCompat.fromHtml(
            privacyPolicy,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        val spannable = SpannableString(htmlText)

        // Find the underline span
        val spans = spannable.getSpans(0, spannable.length, UnderlineSpan::class.java)

        if (spans.isNotEmpty()) {
            val start = spannable.getSpanStart(spans[0])
            val end = spannable.getSpanEnd(spans[0])

            // Make the underlined part open the privacy policy
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showPrivacyPolicy(this@LoginActivity)
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            binding.withBinding {
                privacyPolicyNotice.setOnClickListener { showPrivacyPolicy(this@LoginActivity) }
            }
        }
        binding.withBinding {
            privacyPolicyNotice.text = spannable
            privacyPolicyNotice.movementMethod = LinkMovementMethod.getInstance()
        }

        // Non-release builds add the network overlay fragment.
        if (!AppConfig.isRelease()) {
            val fragment = NetworkOverlayFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.debug_network_overlay,
                fragment
            )
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the owning instance resets the flag, so a duplicate finishing at the guard leaves
        // it set for the live instance.
        if (ownsLaunchFlag) alreadyLaunched = false
        loginBinding = null
    }

    /**
     * In non-release builds, pressing Back schedules the debug menu and releasing it cancels the
     * schedule. The key still reaches normal back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!AppConfig.isRelease() && keyCode == KeyEvent.KEYCODE_BACK) {
            DebugMenuUtil.scheduleMenu(this)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!AppConfig.isRelease() && keyCode == KeyEvent.KEYCODE_BACK) {
            DebugMenuUtil.cancelMenu()
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // On every resume, only force-update and maintenance notices are shown.
        val options = NoticeOption().apply {
            addShowingType(NotificationType.forceupdate)
            addShowingType(NotificationType.maintenance)
        }
        LineNotice.showNotices(true, options, null)
    }

    /**
     * Keeps the LINE result so a too-many-devices failure can pass it to DevicePurgeActivity.
     */
    inner class LoginApiCallback(val lineLoginResult: LineLoginResult) : ApiCallback<LoginResponse>() {
        override fun success(response: LoginResponse) {
            val loginResponse = response.also {
                super.success(it)
            }
            loginBinding?.progressBar?.visibility = View.GONE
            val loginResult = loginResponse.getResult()
            loginResult.let {
                this@LoginActivity.isNewUser = it.isNewUser
                LineManga.get().appsFlyerStarted = isNewUser
                LineManga.get().noticeInitialized = it.isShouldDisplayNewUserCoinBonus
                // 前回IDと異なっていたら初期化する
                var isDifferentMember = true
                val newMemberHash = it.memberHash
                if (!TextUtils.isEmpty(newMemberHash)) {
                    isDifferentMember = newMemberHash != prefUtils.memberHash
                }
                if (isDifferentMember) {
                    clearLocalAccountData(true)
                    resetLoginState()
                    // リマインド管理用データをクリア
                    PrefUtils.getInstance(this@LoginActivity).apply {
                        putInt("d1_active_status", 0)
                        putInt("d1_active_time_stamp", 0)
                    }
                    PrefUtils.getInstance(this@LoginActivity).apply {
                        putInt("d7_active_status", 0)
                        putInt("d7_active_time_stamp", 0)
                    }
                    prefUtils.putShowedNextRemindList(ShowedNextRemindList())
                }

                // The new hash is saved only after the comparison above, which must read the old
                // value.
                prefUtils.setMemberHash(newMemberHash)
                prefUtils.setLineMangaRegion(it.regionCode)
                prefUtils.setLineMangaRegionLanguage(it.regionLanguage)

                WnmUtil.updateRegionLocale(LineManga.get())
                LanUtils.applyNoticeLocale()

                // This stored token is what makes the next onCreate skip the login layout.
                prefUtils.setLineMangaToken(it.lineMangaToken)

                // Runs outside the activity's lifecycle with the application context, so FCM
                // registration can finish after this activity closes below.
                GlobalScope.launch(Dispatchers.IO) {
                    doPostLoginTask(this@LoginActivity.applicationContext)
                }

                // ID変更に伴い通知をすべてクリアする
                if (isDifferentMember) {
                    // A member change cancels every notification posted for the previous member.
                    this@LoginActivity.applicationContext.getSystemService(NOTIFICATION_SERVICE)?.let {
                        (it as? NotificationManager)?.cancelAll()
                    }
                }

                val lineManga = LineManga.get()
                LineSDKApi.instance.getProfile(
                    { lineManga.onLineProfileLoaded(it) },
                    { lineManga.onLineProfileFailed(it) }
                )
                LineManga.get().analyticsReady = true
                // The tracking user id is read back from the hash stored a few lines earlier.
                TrackingService.setUserId(PrefUtils.getInstance(LineManga.get()).memberHash)

                LineSDKApi.instance.getProfile { }
                LineNoticeConfig.setStartup(true)
                // Analytics failures are only logged, so they never block the move to the main
                // screen.
                try {
                    if (!prefUtils.hasFirstLogin()) {
                        prefUtils.setHasFirstLogin(true)
                        AdjustUtils.sendEvent("ADJUST_EVENT_TOKEN_FIRST_LOGIN")
                        FirebaseEventUtils.logSelectItem("first_login")
                    }
                    FirebaseEventUtils.logSelectItem("Login")
                    if (isNewUser) {
                        AdjustUtils.sendEvent("ADJUST_EVENT_TOKEN_NEW_USER")
                        FirebaseEventUtils.logSelectItem("new_user")
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

                this@LoginActivity.startActivity(Intent(this@LoginActivity, LineMangaMainActivity::class.java))
                this@LoginActivity.finish()
            }
        }

        /**
         * Each early exit logs a distinct tag from 0 to 4, showing which check failed. A missing
         * raw response, an unparsable error body or a missing result shows the retry dialog. The
         * too-many-logins error instead opens DevicePurgeActivity with the device list and the
         * original LINE result.
         */
        override fun failure(response: ApiResponse) {
            super.failure(response)
            loginBinding?.progressBar?.visibility = View.GONE
            try {
                if (response.getRawData().response == null) {
                    showAuthErrorRetry(this@LoginActivity)
                    NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, "0", "0802_0009 LoginApiCallback : null response")
                    return
                }
                val errorResult: LoginResponse = response.getRawData().getTypedErrorResponse(LoginResponse::class.java)
                    ?: run {
                        showAuthErrorRetry(this@LoginActivity)
                        NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, "1", "0802_0009 LoginApiCallback : null error message")
                        return
                    }

                val loginResult = errorResult.getResult()
                    ?: run {
                        showAuthErrorRetry(this@LoginActivity)
                        NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, "2", "0802_0009 LoginApiCallback : null loginResult")
                        return
                    }

                if (errorResult.isError(CommonErrorType.MANGA_MAX_LOGIN_COUNT)) {
                    val intent = Intent(this@LoginActivity, DevicePurgeActivity::class.java)
                    intent.putExtra("DEVICE", loginResult.getLogins())
                    intent.putExtra("authentication_result", this.lineLoginResult)
                    // The purge screen's OK result returns to the CODE_DEVICE_PURGE branch of
                    // onActivityResult, which retries the login.
                    startActivityForResult(intent, CODE_DEVICE_PURGE)
                    return
                }

                // LINE MANGAトークンの発行に失敗
                if (TextUtils.isEmpty(loginResult.getLineMangaToken())) {
                    showAuthErrorRetry(this@LoginActivity)
                    NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, "3", "0802_0009 LoginApiCallback : null manga token")
                    return
                }
            } catch (e: Exception) {
                Timber.e(e)
                showAuthErrorRetry(this@LoginActivity)
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, "4", "0802_0009 LoginApiCallback : exception has occurred")
            }
        }
    }
}
