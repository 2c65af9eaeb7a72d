/*
 * Abstract activity holding behaviour common to its subclasses: ad-lead info fetching,
 * mission-event polling, full-screen server messages and toasts driven by event-bus events, and
 * download service binding. Lifecycle hooks drive the flow. onCreate restores state and registers
 * a network callback that refetches ad-lead info after a failed fetch. onResume fetches on the
 * first resume, or while no fetch has completed. onStart and onStop register and unregister the
 * event bus, and both onStop and a delayed task from onPause dismiss the common dialog. Subclasses
 * customise restoreState, saveState and handleMissionEvent.
 */
package jp.quatenex.linemanga.android

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Window
import android.widget.Toast
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.quatenex.linemanga.android.api.PresentApi
import jp.quatenex.linemanga.android.api.RewardApi
import jp.quatenex.linemanga.android.api.response.AdLeadInfoResponse
import jp.quatenex.linemanga.android.api.response.MissionEventStatusResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.eventbus.OnNoLeftSpaceErrorEvent
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.dialog.MissionEventDialog
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.eventbus.ServerActionEvent
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.FullScreenMessageDialogFragment
import jp.quatenex.linemanga.android.utils.EventBusUtil
import jp.quatenex.linemanga.android.utils.MissionEventUtils
import jp.quatenex.linemanga.android.utils.NetworkStateReceiver
import jp.quatenex.linemanga.android.utils.Utils

import timber.log.Timber

@AndroidEntryPoint
abstract class BaseFragmentActivity : Hilt_BaseFragmentActivity() {
    @Inject
    lateinit var rewardApi: RewardApi

    @Inject
    lateinit var presentApi: PresentApi

    /**
     * Dialog tracked for dismissal; cleared only after dismiss returns without throwing.
     */
    var commonDialog: CommonDialog? = null
    lateinit var networkStateReceiver: NetworkStateReceiver
    /**
     * Set from Utils.isTablet() in onCreate; only this class and its subclasses can change it.
     */
    var isTablet: Boolean = false
        protected set

    var isWaitingForReward: Boolean = false

    /**
     * Set when an ad-lead fetch fails and cleared when one succeeds; the network callback checks
     * it to retry once connectivity returns.
     */
    @JvmField
    var needsAdLeadInfoRefresh: Boolean = false

    /**
     * Guards pollMissionEvent against overlapping requests; it is reset in both the success and
     * failure callbacks.
     */
    var isPollingMissionEvent: Boolean = false
    /**
     * Cleared by PollingPresentCallback whichever way its request ends.
     */
    @JvmField
    var isPollingPresent: Boolean = false

    fun dismissCommonDialog() {
        commonDialog?.let {
            // If dismiss throws, the exception is logged and commonDialog stays set, so a later
            // call tries again.
            try {
                it.dismiss()
                commonDialog = null
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun fetchAdLeadInfo() {
        val token = PrefUtils.getInstance(this).token
        // Without a stored token no request is made, and needsAdLeadInfoRefresh keeps its previous
        // value.
        if (TextUtils.isEmpty(token)) return

        rewardApi.getAdLeadInfo().enqueue(object : ApiCallback<AdLeadInfoResponse>() {
            override fun success(response: AdLeadInfoResponse) {
                val rsp = response as AdLeadInfoResponse
                super.success(rsp)
                // A null result still counts as success: the refresh flag is cleared below, but
                // the application fields are left untouched.
                rsp.result?.let { result ->
                    val app = LineManga.getInstance()
                    app.adLeadInfoNewLabelHash = result.newLabelHash
                    app.sdkReady = result.isDisplay
                    app.mAdLeadInfoFetched = true
                }
                needsAdLeadInfoRefresh = false
            }

            override fun failure(response: ApiResponse) {
                super.failure(response)
                needsAdLeadInfoRefresh = true
                // Marked as fetched even on failure, so onResume stops retrying; the retry comes
                // instead from the network callback via needsAdLeadInfoRefresh.
                LineManga.getInstance().mAdLeadInfoFetched = true
            }
        })
    }

    open fun restoreState(savedInstanceState: Bundle) {}

    open fun saveState(outState: Bundle?) {}

    /**
     * レスポンスの未読があったら表示するが、表示した後に呼び出し元でprocess()を行うため、
     * dismiss()のタイミングで呼び出し元のprocess()を呼び出す必要がある。
     * そこで、process()をラムダの形にして引数に取る。
     */
    fun pollMissionEvent(onMissionEventFinished: () -> Unit) {
        // A call made while a poll is in flight is ignored, and its onMissionEventFinished is
        // never invoked.
        if (!isPollingMissionEvent) {
            isPollingMissionEvent = true
            presentApi.checkUnreadUpdates()
                .enqueue(object : ApiCallback<MissionEventStatusResponse>() {
                    override fun success(response: MissionEventStatusResponse) {
                        val rsp = response as MissionEventStatusResponse
                        super.success(rsp)
                        isPollingMissionEvent = false
                        // The flag is reset first. Once the activity is finishing or destroyed,
                        // handling stops and the continuation is not run.
                        if (isFinishing || isDestroyed) return
                        handleMissionEvent(onMissionEventFinished, rsp.hasUnreadUpdates())
                    }

                    override fun failure(response: ApiResponse) {
                        super.failure(response)
                        isPollingMissionEvent = false
                        if (isFinishing || isDestroyed) return
                        // A failed check is treated as having no unread updates, so the caller's
                        // continuation still runs.
                        handleMissionEvent(onMissionEventFinished, false)
                    }
                })
        }
    }

    open fun handleMissionEvent(
        onMissionEventFinished: () -> Unit,
        hasUnreadUpdates: Boolean
    ) {
        if (hasUnreadUpdates) {
            // The main activity's current fragment manager is used when present; when it returns
            // null, the activity's own manager is used.
            val fm = when (this) {
                is LineMangaMainActivity -> this.getCurrentFragmentManager() ?: supportFragmentManager
                else -> supportFragmentManager
            }
            MissionEventUtils.showMissionEvent(fm, null, object : MissionEventDialog.DialogDismissListener {
                // The continuation runs only when the dialog is dismissed; both URL arguments are
                // ignored.
                override fun onDialogDismissed(currentUrl: String, requestUrl: String) = onMissionEventFinished()
            })
        } else {
            onMissionEventFinished.invoke()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After 500 ms, and only in the main activity, night mode is set to follow the system.
        Handler(Looper.getMainLooper()).postDelayed({
            if (this is LineMangaMainActivity) delegate.localNightMode =
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { restoreState(it) }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // On regained connectivity, only a previously failed ad-lead fetch is retried; losing the
        // network does nothing.
        networkStateReceiver = NetworkStateReceiver(object : NetworkStateReceiver.Observer {
            override fun onNetworkAvailable() {
                if (needsAdLeadInfoRefresh) {
                    fetchAdLeadInfo()
                }
            }

            override fun onNetworkLost() {
            }
        })
        networkStateReceiver.registerCallback()
        this.isTablet = Utils.isTablet()
    }

    override fun onDestroy() {
        super.onDestroy()
        with(networkStateReceiver) {
            // Undoes the registerCallback from onCreate by unregistering the receiver's network
            // callback directly.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    fun onEvent(event: OnNoLeftSpaceErrorEvent?) {
        if (event == null) return

        NeloUtil.logThrowable(
            NeloUtil.NeloDebugLevel.WARN,
            event.throwable,
            "Catch No space left on device error"
        )

        // runOnUiThread lets this handler be invoked from any thread while the toast is always
        // shown on the main thread.
        runOnUiThread {
            Toast.makeText(
                this,
                getString(R.string.error_no_left_space),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onPause() {
        super.onPause()
        // The posted task is never removed, so the dismissal runs 2 seconds later whether or not
        // the activity has resumed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissCommonDialog()
        }, 2000)
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // restoreState runs here as well as in onCreate, so subclasses may receive the same bundle
        // twice.
        savedInstanceState.let { restoreState(it) }
    }

    override fun onResume() {
        super.onResume()
        // Fetches when no fetch has completed yet in this process, or on the first resume after
        // startup; isFirstResume lives in the companion and is shared by every instance.
        if (!LineManga.getInstance().mAdLeadInfoFetched || isFirstResume) {
            fetchAdLeadInfo()
        }
        isFirstResume = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Subclass state is written before super runs, into the same bundle.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so the onEvent handlers receive events only
        // between onStart and onStop.
        EventBusUtil.register(this)
    }

    override fun onStop() {
        super.onStop()
        dismissCommonDialog()
        EventBusUtil.unregister(this)
    }

    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.d("#Memory onTrimMemory level: %s", level)
    }

    fun onEvent(event: ServerActionEvent?) {
        if (event == null) return

        // Only these two error types show a message, each with its own dialog type; a missing
        // payload becomes an empty message.
        when (CommonErrorType.valueOfCode(event.action)) {
            CommonErrorType.NOT_SUPPORTED_API_VERSION -> showFullScreenMessage(
                990001,
                event.payload ?: ""
            )

            CommonErrorType.MAINTAINING -> showFullScreenMessage(
                990002,
                event.payload ?: ""
            )

            else -> Unit
        }
    }

    fun showFullScreenMessage(dialogType: Int, message: String) {
        try {
            val fm = supportFragmentManager ?: return
            // An existing dialog with this tag blocks a second one, so repeated events show a
            // single message.
            if (fm.findFragmentByTag(FULL_SCREEN_MESSAGE_DIALOG_TAG) != null) return
            // commitAllowingStateLoss lets the dialog be added even after state has been saved;
            // any exception is logged rather than rethrown.
            fm.beginTransaction()
                .add(
                    FullScreenMessageDialogFragment.newInstance(dialogType, message),
                    FULL_SCREEN_MESSAGE_DIALOG_TAG
                )
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @Deprecated("")
    fun showProgressDialog(@StyleRes style: Int) {
        // The dialog cannot be cancelled by the user; a failure to show it is logged and ignored.
        val dialogFragment = SimpleProgressDialogFragment
            .newInstanceWithStyle(style, true)
            .apply { isCancelable = false }
        try {
            dialogFragment.show(supportFragmentManager, "progress_dialog_fragment")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /** Told once the download service is bound; the binding stays until the activity ends. */
    fun interface DownloadServiceConnectedListener {
        fun onServiceConnected(downloadService: jp.quatenex.linemanga.android.service.DownloadService)
    }

    fun bindDownloadService(listener: DownloadServiceConnectedListener) {
        val intent = android.content.Intent(this, jp.quatenex.linemanga.android.service.DownloadService::class.java)
        // The service is started as well as bound, so it keeps running apart from the binding; no
        // reference to the connection is kept.
        startService(intent)
        bindService(intent, object : android.content.ServiceConnection {
            override fun onServiceConnected(name: android.content.ComponentName?, binder: android.os.IBinder?) {
                // The listener is skipped when the binder is not the service's LocalBinder; a
                // disconnect is ignored.
                val service = (binder as? jp.quatenex.linemanga.android.service.DownloadService.LocalBinder)?.service ?: return
                listener.onServiceConnected(service)
            }

            override fun onServiceDisconnected(name: android.content.ComponentName?) {
            }
        }, android.content.Context.BIND_AUTO_CREATE)
    }

    companion object {
        /**
         * Used both to add the full-screen message dialog and to detect one that is already
         * showing.
         */
        const val FULL_SCREEN_MESSAGE_DIALOG_TAG: String = "FullScreenMessageDialogFragment"

        /** 起動後最初のonResumeまでtrue */
        @JvmField
        var isFirstResume: Boolean = true
    }
}
