/*
 * Runs the app's launch sync: it reads the current WebView package, fetches bootstrap and dynamic
 * config concurrently, then applies the results as side effects (AppLovin setup, gender filter,
 * reward state) and emits one summary result. A second entry point turns a splash list into a
 * navigation event. Results leave through three SharedFlows created with no replay, so a value
 * emitted while nothing is collecting is lost; screens must subscribe before calling either
 * suspend function.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.content.pm.PackageInfo
import androidx.lifecycle.ViewModel
import androidx.webkit.WebViewCompat
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import app.callbacks2.AppLovinInitListener
import jp.quatenex.linemanga.android.data.Splash
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.splashmedia.SplashMediaAction
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.BootstrapRepository
import jp.quatenex.linemanga.android.repository.DynamicConfigRepository
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.SplashMediaStateRepository
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.AppLovinUtil
import jp.quatenex.linemanga.android.utils.VideoRewardConfig
import jp.quatenex.linemanga.android.workmanager.SplashMovieDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps no state besides its flows, and both suspend functions run in the caller's coroutine
 * rather than in a scope owned by the view model.
 */
class MainLaunchViewModel(
    private val genderContentFilterRepository: GenderContentFilterRepository,
    private val bootstrapRepository: BootstrapRepository,
    private val dynamicConfigRepository: DynamicConfigRepository,
    val prefUtils: PrefUtils,
    private val splashMediaStateRepository: SplashMediaStateRepository
) : ViewModel() {

    // Flow for sync result
    private val _syncResultFlow = MutableSharedFlow<MainLaunchSyncResult>()
    /**
     * Receives exactly one MainLaunchSyncResult per completed syncLaunchData call.
     */
    val syncResultSharedFlow: SharedFlow<MainLaunchSyncResult> = _syncResultFlow

    // Flow for navigation events (like showing splash media)
    private val _navigationEventFlow = MutableSharedFlow<DownloadResult>()
    val navigationEventSharedFlow: SharedFlow<DownloadResult> = _navigationEventFlow

    // Flow for error events
    private val _errorEventFlow = MutableSharedFlow<Throwable>()
    val errorEventSharedFlow: SharedFlow<Throwable> = _errorEventFlow

    /**
     * Main function to sync all launch data.
     * Fetches bootstrap and dynamic config in parallel.
     */
    suspend fun syncLaunchData() = coroutineScope {
        // The flag is set on the application singleton before either fetch starts, so it is true
        // even when both fetches fail.
        LineManga.getInstance().isRemoteConfigFetched = true

        // Stays null if the lookup throws, and the bootstrap call then receives null for both
        // package name and version.
        var webViewInfo: PackageInfo? = null
        runCatching {
            webViewInfo = WebViewCompat.getCurrentWebViewPackage(LineManga.getInstance())
        }.onFailure {
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                it,
                "Error of WebViewCompat.getCurrentWebViewPackage in ${this::class.simpleName}"
            )
        }

        // Parallel network calls using async/await
        val bootstrapDeferred = async {
            // Both async blocks start before either is awaited, so the two requests overlap inside
            // this coroutineScope. An upstream error is forwarded to the error flow, and
            // firstOrNull then yields null, so a failed bootstrap still lets the sync finish with
            // default values.
            bootstrapRepository.syncAtLaunch(
                webViewInfo?.packageName,
                webViewInfo?.versionName
            )
                .catch { throwable ->
                    _errorEventFlow.emit(throwable)
                }
                .firstOrNull()
        }

        val dynamicConfigDeferred = async {
            // Unlike bootstrap, a failure here is only logged and is never emitted as an error
            // event.
            dynamicConfigRepository.observeDynamicConfigWithExperiments()
                .catch { throwable ->
                    Timber.d("${this::class.simpleName} error: ${throwable}")
                }
                .firstOrNull()
        }

        val bootstrapResponse: BootstrapResponse.Result? = bootstrapDeferred.await()
        val dynamicConfigResponse = dynamicConfigDeferred.await()
        // Null when bootstrap failed or had no member, which drives every member-based step below
        // to its fallback.
        val member = bootstrapResponse?.member

        // Initialize AppLovin unless it is already initialized or video rewards are disabled
        if (!AppLovinSdk.getInstance(LineManga.getInstance()).isInitialized && !VideoRewardConfig.forceDisableVideoReward) {
            // Runs only when the SDK is not yet initialized and video rewards are not
            // force-disabled, so repeated syncs do not initialize it twice.
            withContext(Dispatchers.Default) {
                // 1 and 2 are passed through, any other gender becomes 0
                val segmentGender = when (member?.gender) {
                    1 -> 1
                    2 -> 2
                    else -> 0
                }
                // A null member passes null to parseAgeRange, and that function decides the
                // resulting value.
                val age = AppLovinUtil.parseAgeRange(member?.age)

                // The segment collection carries two entries: key 100 holds the gender code and
                // key 200 holds the parsed age.
                val initConfig = AppLovinSdkInitializationConfiguration
                    .builder(
                        "YOUR_APPLOVIN_SDK_KEY",
                        LineManga.getInstance()
                    )
                    .setMediationProvider("max")
                    .setAdUnitIds(listOf("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"))
                    .setSegmentCollection(
                        MaxSegmentCollection
                            .builder()
                            .addSegment(
                                MaxSegment(
                                    100,
                                    listOf(segmentGender)
                                )
                            )
                            .addSegment(
                                MaxSegment(
                                    200,
                                    listOf(age)
                                )
                            )
                            .build()
                    ).build()

                AppLovinSdk.getInstance(LineManga.getInstance())
                    .initialize(initConfig, AppLovinInitListener(member, 0))
            }
        }

        // Update gender content filter repository
        member?.let { member ->
            val gender = Gender.valueOf(member.gender)
            // Skipped entirely when bootstrap produced no member, which leaves the repository's
            // current gender unchanged.
            genderContentFilterRepository.updateGender(gender)
        }

        // Reward state changes only when the config actually contains a reward block. Otherwise
        // the previous value stays.
        dynamicConfigResponse?.dynamicConfig?.reward?.let {
            RewardState.setReward(it)
        }

        // Emit sync result
        val result = MainLaunchSyncResult(
            requiredRefresh = bootstrapResponse?.isBookshelfRefreshRequired ?: false,
            needAgreement = bootstrapResponse?.terms?.isNeedAgreement ?: false,
            requireDataMigration = bootstrapResponse?.bookDataMigration?.isHasNewMapping ?: false,
            shouldUpdateWebView = bootstrapResponse?.config?.isShouldUpdateWebView ?: false,
            splashMediaList = dynamicConfigResponse?.dynamicConfig?.splashMediaList ?: emptyList()
        )
        // This is emitted after every side effect above has been applied. When bootstrap failed,
        // all four flags fall back to false, and a missing config gives an empty splash list.
        _syncResultFlow.emit(result)
    }

    /**
     * Shows, downloads or skips the splash media depending on its cached state.
     */
    suspend fun startSplashMediaDownloadIfNeeded(
        splashes: List<Splash>,
        context: Context
    ) {
        // The repository checks its cached state to choose between showing a stored file,
        // downloading, or doing nothing.
        when (val action = splashMediaStateRepository.prepareSplashMedia(splashes)) {
            is SplashMediaAction.Show -> {
                // Show carries the path of an already available file, so the splash screen can
                // open it at once.
                _navigationEventFlow.emit(DownloadResult.StartSplashMediaActivity(action.filePath))
            }

            is SplashMediaAction.Download -> {
                val splash = action.splash
                // A failure to enqueue is swallowed, so the fragment is still detached below.
                runCatching {
                    SplashMovieDownloadWorker.enqueueDownload(context, listOf(splash))
                }

                _navigationEventFlow.emit(DownloadResult.DetachMainLaunchFragment)
            }
            // None and Download end in the same event, so only Show leads away from detaching the
            // launch fragment.
            SplashMediaAction.None -> {
                _navigationEventFlow.emit(DownloadResult.DetachMainLaunchFragment)
            }
        }

    }
}
