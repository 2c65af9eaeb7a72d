/*
 * Runs the startup screen that loads bootstrap data, migrates or refreshes the bookshelf,
 * optionally plays splash media and then opens the main screen. onCreate wires the view model's
 * UIEvent stream so that each event calls one activity method, and it posts the first events
 * itself. startUpdate and startMigration keep the returned Jobs, which the back key, finish and
 * onDestroy check or cancel. Failures from those jobs reach handleError through the shared
 * exceptionHandler; bootstrap errors only trigger a logout check.
 */
package jp.quatenex.linemanga.android

import android.content.Intent
import android.database.SQLException
import android.database.sqlite.SQLiteDiskIOException
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.realm.exceptions.RealmException
import java.io.IOException
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.error.ApiErrorType
import jp.quatenex.linemanga.android.data.error.AppError
import jp.quatenex.linemanga.android.data.extensions.toAppError
import jp.quatenex.linemanga.android.data.bootperformance.TimestampName
import jp.quatenex.linemanga.android.databinding.UpdateActivityBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.exception.AuthException
import jp.quatenex.linemanga.android.extensions.dismissProgressDialog
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.extensions.isRetainInRecents
import jp.quatenex.linemanga.android.ui_core.extensions.setRetainInRecents
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.LogoutHelper
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONException
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@AndroidEntryPoint
class UpdateActivity : Hilt_UpdateActivity() {

    /**
     * Injected by Hilt during super.onCreate; viewModel is lazy and first read at
     * binding.setViewModel, after injection has happened.
     */
    @Inject
    lateinit var viewModelFactory: UpdateViewModel.Factory
    /**
     * The extra defaults to false when the intent does not carry it.
     */
    val viewModel by viewModels<UpdateViewModel> {
        // A refresh started from the menu forces the bookshelf update.
        UpdateViewModel.provideFactory(viewModelFactory, intent.getBooleanExtra("arg_is_from_menu", false))
    }

    /**
     * Handles of the running refresh and migration; a Job that is null or finished lets a new
     * start through.
     */
    private var refreshJob: Job? = null
    private var migrationJob: Job? = null
    /**
     * Counts generic-error retry dialogs for the life of this activity; it is never reset.
     */
    private var errorRetryCount = 0

    /**
     * Assigned first in onCreate; finish reads migrationGroup from it.
     */
    lateinit var binding: UpdateActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.update_activity)

        // Content is drawn behind the system bars, so the listener below adds the needed top
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val poweredByLine = binding.root.findViewById<View>(R.id.powered_by_line)
        // Pads only powered_by_line by the top system-bar inset; returning CONSUMED keeps the
        // insets from being passed further down the view tree.
        ViewCompat.setOnApplyWindowInsetsListener(poweredByLine) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = insets.top)
            WindowInsetsCompat.CONSUMED
        }

        // A stored status of 2 is moved to 3 once this screen opens; every other value is left as
        // it is.
        if (PrefUtils.getInstance(this).pushSettingStatus == 2) {
            PrefUtils.getInstance(this).putInt("PREF_KEY_PUSH_SETTING_STATUS", 3)
        }

        binding.setViewModel(viewModel)
        // Lets the layout's LiveData bindings update while this activity is alive.
        binding.lifecycleOwner = this

        viewModel.uiEvents.observe(this, EventObserver { event ->
            when (event) {
                is UpdateViewModel.UIEvent.StartMigrate -> startMigration()
                is UpdateViewModel.UIEvent.StartUpdate -> startUpdate()
                is UpdateViewModel.UIEvent.StartMainActivity -> navigateToMain()
                // Tablets skip the splash media and go straight to the main screen.
                is UpdateViewModel.UIEvent.StartSplashMediaDownload ->
                    if (isTablet) navigateToMain() else viewModel.startSplashMediaDownloadIfNeeded(applicationContext)
                is UpdateViewModel.UIEvent.StartSplashMediaActivity -> {
                    // The downloaded media path goes to the player, and this screen finishes so
                    // that it is not left behind the player.
                    val intent = Intent(this, SplashMoviePlayActivity::class.java)
                    intent.putExtra("file_path", event.filePath)
                    intent.putExtra("FROM_LAUNCH_FRAGMENT", false)
                    startActivity(intent)
                    finish()
                    // Right after finish, so that no transition animation plays.
                    overridePendingTransition(0, 0)
                }
                is UpdateViewModel.UIEvent.UpdateZeroPass -> ZeroPassManager.requestInfo(this, null)
                is UpdateViewModel.UIEvent.ShowMigrationGroup -> {
                    // Shows the migration progress and records the start timestamp; finish records
                    // the matching end only while this group is visible.
                    binding.migrationGroup.visibility = View.VISIBLE
                    BootPerformanceUtil.recordTimestamp(TimestampName.BOOKSHELF_REFRESH_START)
                }
                is UpdateViewModel.UIEvent.HandleException -> event.e?.let { handleError(it) }
                is UpdateViewModel.UIEvent.Loading ->
                    if (event.isLoading) showProgressDialog(R.style.SimpleCustomDialog) else dismissProgressDialog()
            }
        })

        // Collected in lifecycleScope, so collection stops on destroy; errors other than the two
        // auth API types are ignored here.
        viewModel.bootstrapErrors.onEach { throwable ->
            logoutIfTokenInvalidError(throwable)
        }.launchIn(lifecycleScope)

        LineManga.getInstance().isRemoteConfigFetched = true

        // Shows the progress dialog and requests ZeroPass info before bootstrap or migration
        // starts.
        viewModel.uiEvents.setEvent(
            UpdateViewModel.UIEvent.Loading(true)
        )
        viewModel.uiEvents.setEvent(
            UpdateViewModel.UIEvent.UpdateZeroPass
        )

        // The boot strap is loaded only once per process; afterwards migration starts directly
        if (!LineManga.getInstance().isDebugLogging) {
            LineManga.getInstance().isDebugLogging = true
            // loadBootStrap suspends, so it runs in lifecycleScope and is cancelled if the
            // activity is destroyed.
            lifecycleScope.launch { viewModel.loadBootStrap() }
        } else {
            viewModel.uiEvents.setEvent(
                UpdateViewModel.UIEvent.StartMigrate
            )
        }
    }

    /**
     * Installed on the view model's update and migration jobs; an uncaught failure is logged and
     * then shown to the user through handleError.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val throwable = exception as Exception
            Timber.e(throwable)
            handleError(throwable)
        }
    }

    /**
     * Converts the throwable with toAppError; UnAuthorized logs out with an error code,
     * UnRegistered also unregisters, and every other error, API or not, does nothing.
     */
    private fun logoutIfTokenInvalidError(throwable: Throwable) {
        val error = throwable.toAppError()
        if (error is AppError.Api) {
           when (error.apiError) {
               is ApiErrorType.UnAuthorized -> {
                   LogoutHelper.logoutWithErrorCode("0801_0002", true)

               }

               is ApiErrorType.UnRegistered -> LogoutHelper.logoutAndUnregister()
               else -> {}
           }
        }
    }

    /**
     * A back-key press is consumed (returns true) while either job is active; every other key
     * event, and back with no active job, goes to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent) = if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
        when {
            migrationJob?.isActive == true -> true
            refreshJob?.isActive == true -> true
            else -> super.dispatchKeyEvent(event)
        }
    } else {
        super.dispatchKeyEvent(event)
    }

    override fun finish() {
        // Pairs with the start timestamp, which is recorded together with making this group
        // visible.
        if (binding.migrationGroup.visibility == View.VISIBLE) {
            BootPerformanceUtil.recordTimestamp(TimestampName.BOOKSHELF_REFRESH_END)
        }
        super.finish()
    }

    override fun onDestroy() {
        // Stops any unfinished work and drops the keep-screen-on flag that startUpdate and
        // startMigration set.
        refreshJob?.cancel()
        migrationJob?.cancel()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    /**
     * Chooses among three paths: bookshelf job failures close the app, AuthException logs out, and
     * everything else goes through the retry-then-help dialogs.
     */
    fun handleError(throwable: Throwable) {
        when (throwable) {
            is UpdateViewModel.BookshelfRefreshException, is UpdateViewModel.BookshelfMigrateException -> {
                AlertDialogHelper(this).showOkDialog(getString(R.string.menu_bookshelf_refresh_error_popup2)) {
                    // finishAffinity closes this activity and those below it in the same task with
                    // the same affinity.
                    ActivityCompat.finishAffinity(this)
                }.show(supportFragmentManager, "dialog")
                NeloUtil.logWithClass(NeloUtil.NeloDebugLevel.ERROR, throwable, UpdateActivity::class.java, throwable.message ?: "")
            }

            is AuthException -> {
                LogoutHelper.logoutWithErrorCode("0801_0001", true)
            }

            else -> {
                // With the counter at 0, 1 and 2 a retry dialog appears and the count rises; the
                // fourth failure sees 3 and gets the coded help dialog. Retry always runs
                // startMigration.
                if (errorRetryCount < 3) {
                    errorRetryCount++
                    CommonDialog.DialogBuilder()
                        .apply {
                            setNotCancelable()
                            setMessage(getString(R.string.error_default_message))
                            setTitle(getString(R.string.error_update_data_failed))
                            showButtons()
                            setPositiveText(getString(R.string.retry))
                            setPositiveClickListener { _ ->
                                startMigration()
                            }
                            setCancelListener { _ ->
                                finish()
                            }
                        }
                        .show(supportFragmentManager, "dialog")
                } else {
                    // The first matching type sets the code, so SQLiteDiskIOException, a subclass
                    // of SQLException, is checked before it. A JSONException gives "(E0003)"; a
                    // type not listed keeps 0 and gives "(E0000)".
                    var errorCode = 0
                    if (throwable is IOException) {
                        errorCode = 2
                    } else if (throwable is JSONException) {
                        errorCode = 3
                    } else if (throwable is SQLiteDiskIOException) {
                        errorCode = 4
                    } else if (throwable is SQLException) {
                        errorCode = 5
                    } else if (throwable is IllegalStateException) {
                        errorCode = 6
                    } else if (throwable is NullPointerException) {
                        errorCode = 7
                    } else if (throwable is RealmException) {
                        errorCode = 8
                    }
                    val prefs = PrefUtils.getInstance(this)
                    // Read only for the log line below; 0 when nothing is stored.
                    val oldVersion = prefs.preferences.getInt("UPDATE_VERSION", 0)

                    CommonDialog.DialogBuilder()
                        .apply {
                            setNotCancelable()
                            setMessage("${getString(R.string.error_unknown_error_occured)} (E000$errorCode)")
                            setTitle(getString(R.string.error_update_data_failed))
                            showButtons()
                            setPositiveText(getString(R.string.open_help))
                            // Finishes first, then opens help from this activity.
                            setPositiveClickListener { _ ->
                                finish()
                                WnmUtil.openHelp(this@UpdateActivity)
                            }
                            setCancelListener { _ ->
                                finish()
                            }
                        }
                        .show(supportFragmentManager, "dialog")
                    // Logged only when retries are used up, together with the stored version and
                    // the free space.
                    NeloUtil.logWithClass(NeloUtil.NeloDebugLevel.INFO, throwable, UpdateActivity::class.java, "App Migration failed. oldVersion: $oldVersion Free Space: ${FileUtils.getAvailableBytes()}")
                }
            }
        }
    }

    /** Refreshes the bookshelf; a second request while one runs is ignored. */
    fun startUpdate() {
        if (refreshJob?.isActive == true) return
        // The screen stays on while the job runs; the flag is cleared only in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The job is kept so that the guard above, the back key and onDestroy can see it.
        refreshJob = viewModel.startUpdate(exceptionHandler)
    }

    fun startMigration() {
        // Same guard as startUpdate: a second request while migration runs is ignored.
        if (migrationJob?.isActive == true) return
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        migrationJob = viewModel.startMigrate(exceptionHandler)
    }

    fun navigateToMain() {
        val intent = LineMangaMainActivity.createIntentWithIssueTime(this)
        val data = getIntent().data
        // A URI from the launching intent is forwarded, and has_url_scheme marks that it came from
        // that intent.
        if (data != null) {
            intent.data = data
            intent.putExtra("has_url_scheme", true)
        }
        val isStartFromLauncer = getIntent().getBooleanExtra("is_start_from_launcher", false)
        if (isStartFromLauncer) {
            intent.putExtra("is_start_from_launcher", true)
        }
        // These two flags come from the view model and decide whether the main screen shows the
        // agreement or the WebView update prompt.
        if (viewModel.isTerms) {
            intent.putExtra("show_agreement", true)
        }
        if (viewModel.shouldUpdateWebView) {
            intent.putExtra("show_web_view_update", true)
        }
        intent.putExtra("is_from_update", true)
        // If the main activity is already in the task, activities above it are cleared instead of
        // stacking a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Carries the launching intent's retain-in-recents setting over to the main screen.
        if (getIntent().isRetainInRecents) {
            intent.setRetainInRecents()
        }
        startActivity(intent)
        // This screen finishes so that back from the main screen does not return here.
        finish()
    }

    companion object {
        /**
         * True when the stored UPDATE_VERSION equals exactly 10 or the refresh-bookshelf
         * preference is set; either condition alone is enough.
         */
        fun needsBookshelfRefresh(context: LineMangaMainActivity) = (PrefUtils.getInstance(context).preferences.getInt("UPDATE_VERSION", 0) == 10 || PrefUtils.getInstance(
            context
        ).getBoolean(
            "PREF_KEY_UPDATE_REFRESH_BOOKSHELF"
        ))
    }


}
