/*
 * Shows a logo screen at app launch and decides whether to hand off to the update activity or
 * carry on into the main UI. onCreate reads the stored migration state and update version, then
 * either starts UpdateActivity and finishes the host, or asks the view model to sync launch data.
 * onViewCreated collects three view-model flows: sync results, which may still redirect to the
 * update screen, detach this fragment or start a splash media download; navigation events, which
 * detach the fragment or play a downloaded splash movie; and errors, which trigger logout for some
 * API errors. Status and navigation bar colours are changed while the view exists and restored
 * when it is destroyed.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks2.ActivityResultHandler
import com.safedk.android.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.bookshelf.BookMigrationState
import jp.quatenex.linemanga.android.data.error.ApiErrorType
import jp.quatenex.linemanga.android.data.error.AppError
import jp.quatenex.linemanga.android.data.extensions.toAppError
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_10
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.isRetainInRecents
import jp.quatenex.linemanga.android.ui_core.extensions.setRetainInRecents
import jp.quatenex.linemanga.android.ui_core.util.LogoutHelper
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The host activity's shared LineMangaMainViewModel performs the detach. All flow collection is
 * bound to the view lifecycle, so it stops when the view is destroyed.
 */
@AndroidEntryPoint
class MainLaunchFragment : Hilt_MainLaunchFragment() {

    /**
     * Scoped to this fragment. The activity-scoped model below is shared with the host activity.
     */
    private val mainLaunchViewModelLazy: Lazy<MainLaunchViewModel> = viewModels()

    private val mainLaunchViewModel: MainLaunchViewModel
        get() = mainLaunchViewModelLazy.value

    @JvmField
    val lineMangaMainViewModelLazy: Lazy<LineMangaMainViewModel> = activityViewModels()

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the fragment reaches the started state.
     */
    private val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1) as ActivityResultCallback<ActivityResult>)

    /**
     * Copies the host intent's retain-in-recents flag and data URI into the UpdateActivity intent.
     * If the host intent had no action, it marks a launcher start: no extras gives true, and
     * extras holding only _fbSourceApplicationHasBeenSet also give true. That key plus any other
     * extra gives false.
     */
    private fun startUpdateAndFinish() {
        (activity as? LineMangaMainActivity)?.let { activity ->
            val sourceIntent = activity.intent
            val intent = Intent(activity, UpdateActivity::class.java)
            if (sourceIntent.isRetainInRecents) {
                intent.setRetainInRecents()
            }
            sourceIntent.data?.let { intent.data = it }
            if (sourceIntent.action == null) {
                intent.putExtra(
                    "is_start_from_launcher",
                    sourceIntent.extras == null ||
                        (sourceIntent.extras?.size() == 1 && sourceIntent.extras?.containsKey("_fbSourceApplicationHasBeenSet") == true)
                )
            }
            // UpdateActivity is started only when the host is a LineMangaMainActivity, but the
            // finish below runs for any host activity.
            startActivitySafely(activity, intent)
        }
        // Zero animations, so the host is replaced without a visible transition.
        activity?.overridePendingTransition(0, 0)
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZeroPassManager.requestInfo(activity, null)
        with(mainLaunchViewModel.prefUtils) {
            // Reads 0 when no version has been stored, which always counts as below 10.
            val myVersion: Int = preferences.getInt("UPDATE_VERSION", 0)
            // A migration still marked PROGRESS at startup is downgraded to FAIL. Because FAIL is
            // not SUCCESS, needMigration becomes true and the update screen runs again.
            if (migrationState == BookMigrationState.PROGRESS) {
                setIntegratedProductMigrationState(BookMigrationState.FAIL)
            }
            val needMigration = migrationState != BookMigrationState.SUCCESS
            // Sync runs only when migration is SUCCESS and the version is at least 10. For
            // example, SUCCESS with version 9 still goes to the update screen.
            if (!(needMigration || (myVersion < 10))) {
                lifecycleScope.launch { mainLaunchViewModel.syncLaunchData() }
            } else {
                startUpdateAndFinish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view tree instead of the
            // window, so a recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            activity?.let { hostActivity ->
                val colorPrimary = ContextCompat.getColor(hostActivity, R.color.manga_green)
                // Uses the brand colour while this view is shown. onDestroyView puts back the
                // normal bar colours.
                hostActivity.window.statusBarColor = colorPrimary
                hostActivity.window.navigationBarColor = colorPrimary
            }
            setContent {
                MainLaunchScreen()
            }
        }
    }

    /**
     * Restores the colours before calling super, while the activity window is still reachable.
     */
    override fun onDestroyView() {
        activity?.let { hostActivity ->
            hostActivity.window.statusBarColor =
                ContextCompat.getColor(hostActivity, R.color.status_bar_color)
            hostActivity.window.navigationBarColor =
                ContextCompat.getColor(hostActivity, R.color.nav_bar_color)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainLaunchViewModel.syncResultSharedFlow.onEach { syncResult ->
            with(syncResult) {
                // Any of these flags hands off to the update screen, unless the update screen has
                // just started this one. Returning skips both the detach and the splash download.
                if ((needAgreement || requiredRefresh || requireDataMigration || shouldUpdateWebView) &&
                    activity?.intent?.getBooleanExtra("is_from_update", false) != true
                ) {
                    startUpdateAndFinish()
                    return@onEach
                }
                // Tablets and results with no splash media skip the download and detach straight
                // away.
                if (view.context.isTablet() || splashMediaList.isEmpty()) {
                    lineMangaMainViewModelLazy.value.requestDetachMainLaunchFragment()
                    return@onEach
                }
                mainLaunchViewModel.startSplashMediaDownloadIfNeeded(
                    splashMediaList,
                    view.context.applicationContext
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        mainLaunchViewModel.navigationEventSharedFlow.onEach { downloadResult ->
            when (downloadResult) {
                DownloadResult.DetachMainLaunchFragment -> {
                    lineMangaMainViewModelLazy.value.requestDetachMainLaunchFragment()
                }

                is DownloadResult.StartSplashMediaActivity -> {
                    // Launches only while attached to an activity; requireContext would throw
                    // otherwise.
                    activity?.let {
                        val filePath = downloadResult.filePath
                        startActivityLauncher.launch(
                            Intent(
                                requireContext(),
                                SplashMoviePlayActivity::class.java
                            ).apply {
                                putExtra("file_path", filePath)
                                // Tells the player activity that this fragment started it.
                                putExtra("FROM_LAUNCH_FRAGMENT", true)
                            }
                        )
                        activity?.overridePendingTransition(0, 0)
                    }

                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only API errors of type UnAuthorized or UnRegistered lead to any action here. Every
        // other error is ignored.
        mainLaunchViewModel.errorEventSharedFlow.onEach { error ->
            when (val appError = error.toAppError()) {
                is AppError.Api -> {
                    when (appError.apiError) {
                        is ApiErrorType.UnAuthorized -> {
                            // Passes the fixed error code and flag unchanged.
                            LogoutHelper.logoutWithErrorCode("0801_0002", true)
                        }

                        is ApiErrorType.UnRegistered -> {
                            LogoutHelper.logoutAndUnregister()
                        }

                        else -> {}
                    }
                }

                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        // Logs the call for SafeDK before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when nothing is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

/**
 * Fills the screen with the background colour and centres the logo, sized from a dimension
 * resource. The empty click handler stops touches from passing through to views underneath.
 */
@Composable
fun MainLaunchScreen() {
    Box(
        modifier = Modifier
            .background(MangaBg_10)
            .fillMaxSize()
            .noRippleAndNoDebounceClick {
                // consume a click event
            },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_logo_splash),
            contentDescription = "logo",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.update_splash_logo_icon_size))
        )
    }
}
