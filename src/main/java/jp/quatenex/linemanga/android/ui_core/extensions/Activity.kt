/*
 * Activity helpers for screen orientation, status bar visibility, messages, dialogs and opening
 * the Play Store. Every snackbar entry point ends in showDefaultSnackBar, which uses the top-level
 * isSnackBarShown flag as a gate. The flag is set before a snackbar is posted and cleared only by
 * SnackBarDismissCallback, so one snackbar shows at a time across all activities. The status bar
 * helpers branch at API 30 between WindowInsetsController and the older window and decor-view
 * flags. The three dialog helpers all pass their arguments to openMessageDialog.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import jp.quatenex.linemanga.android.ui_core.ui.dialog.FullScreenMessageDialogFragment

import timber.log.Timber

/**
 * Locks rotation at the current orientation, but only on large-screen resources and only while the
 * activity is alive; other devices are left untouched.
 */
fun FragmentActivity.setUserOrientationIfLargeScreen() {
    if (!isFinishing && !isDestroyed && resources.getBoolean(jp.quatenex.linemanga.android.ui_core.R.bool.has_large_screen)) {
        @Suppress("SourceLockedOrientationActivity")
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
    }
}

/**
 * Large screens may rotate freely (UNSPECIFIED) while other screens are forced to portrait;
 * nothing changes on a finishing or destroyed activity.
 */
fun Activity.setOrientationForScreenSize() {
    if (!isFinishing && !isDestroyed) {
        @Suppress("SourceLockedOrientationActivity")
        requestedOrientation = if (resources.getBoolean(jp.quatenex.linemanga.android.ui_core.R.bool.has_large_screen)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}

/** Undoes the orientation lock taken while a dialog was shown. */
fun Activity.restoreAfterDialog() = setOrientationForScreenSize()

/**
 * A throwable with a null message gives an empty-text snackbar, which the snackbar gate can still
 * drop.
 */
fun AppCompatActivity.showErrorOnUiThread(throwable: Throwable) {
    runOnUiThread {
        showMessage(throwable.message.orEmpty())
    }
}

/**
 * On API 30+ the decor view's controller hides the bar, and nothing happens if it is null. Older
 * versions add FLAG_FULLSCREEN and lay content out under the status bar area. showStatusBar clears
 * only the window flag, so these layout flags stay set.
 */
fun FragmentActivity.hideStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.statusBars())
    } else {
        // ステータスバーを隠す
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // レイアウトをステータスバー領域まで広げる
        @Suppress("DEPRECATION")
        window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
    }
}

/**
 * The same hide done through AndroidX on every API level; nothing happens when there is no window.
 */
fun Activity.hideStatusBarCompat() {
    window?.let {
        WindowInsetsControllerCompat(it, it.decorView).hide(WindowInsetsCompat.Type.statusBars())
    }
}

fun Activity.isAlive(): Boolean {
    return !isFinishing && !isDestroyed
}


@JvmOverloads
fun Activity.showMessage(
    message: String,
    view: View? = null,
    actionLabel: String? = null,
    listener: View.OnClickListener? = null
) {
    showDefaultSnackBar(message, view, actionLabel, listener)
}

/**
 * Shared by every activity in the process and read without synchronization.
 */
var isSnackBarShown = false

fun Activity.showDefaultSnackBar(
    message: String,
    view: View? = null,
    actionLabel: String? = null,
    listener: View.OnClickListener? = null
) {
    // A message sent while another snackbar is up is dropped, not queued.
    if (isSnackBarShown) {
        return
    }
    // Set before posting, so a second call in the same frame is rejected even before the first
    // snackbar appears.
    isSnackBarShown = true

    runOnUiThread(Runnable {
        // The snackbar hangs off the decor view, and a passed view becomes its anchor so it sits
        // above that view.
        Snackbar.make(window.decorView, message, Snackbar.LENGTH_SHORT).apply {
            view?.let {
                anchorView = it
            }
            // Releases the gate when the snackbar is dismissed.
            addCallback(SnackBarDismissCallback())

            // An action button is added only when both the label and the listener are given.
            if (actionLabel != null && listener != null) {
                setAction(actionLabel, listener)
            }
            show()
        }
    })
}

fun Activity.showErrorDialog(
    message: String?,
    title: String? = null,
    positiveText: String? = null,
    onDismiss: (() -> Unit)? = null
) = openMessageDialog(message, title, positiveText, onDismiss)

fun Activity.showMessageDialog(
    message: String?,
    title: String? = null,
    positiveText: String? = null,
    onDismiss: (() -> Unit)? = null
) = openMessageDialog(message, title, positiveText, onDismiss)

/** An error dialog with the throwable's message (the default error text when it has none). */
fun Activity.showError(throwable: Throwable) =
    openMessageDialog(throwable.message ?: getString(jp.quatenex.linemanga.android.ui_core.R.string.error_default_message), null, null, null)

fun Activity.showToast(message: String) {
    runOnUiThread { android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show() }
}

/** The same snackbar as showDefaultSnackBar, under the name most screens call. */
fun Activity.showSnackBar(
    message: String,
    view: View? = null,
    actionLabel: String? = null,
    listener: View.OnClickListener? = null
) = showDefaultSnackBar(message, view, actionLabel, listener)

/**
 * Only dismissal matters here; onShown does nothing.
 */
private class SnackBarDismissCallback : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onShown(sb: Snackbar?) {
        // do nothing
    }

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        isSnackBarShown = false
    }
}

/**
 * The same tag is used for the lookup and the add, so a call while the dialog is attached returns
 * early. commitAllowingStateLoss lets the add go through after state is saved. Exceptions are
 * logged with Timber, not rethrown.
 */
fun AppCompatActivity.showFullScreenMessage(message: String?, type: Int) {
    try {
        // すでに表示されている場合は何もしない
        val dialog =
            supportFragmentManager.findFragmentByTag("FullScreenMessageDialogFragment")
        if (dialog != null) {
            return
        }

        supportFragmentManager.beginTransaction()
            .add(
                FullScreenMessageDialogFragment.newInstance(type, message),
                "FullScreenMessageDialogFragment"
            )
            .commitAllowingStateLoss()
    } catch (e: Exception) {
        Timber.e(e)
    }
}

/**
 * On API 30+ the controller shows the bar; older versions only clear FLAG_FULLSCREEN.
 */
fun FragmentActivity.showStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window?.decorView?.windowInsetsController?.show(WindowInsets.Type.statusBars())
    } else {
        // ステータスバーを表示する
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

fun Activity.showMessageOnUiThread(message: String) {
    runOnUiThread { showMessage(message) }
}

/**
 * A null packageId falls back to this app's package. The market: URI needs a store app, and
 * without one ActivityNotFoundException leads to the web store URL, whose own failure is not
 * caught.
 */
fun Activity.openPlayStore(packageId: String?) {
    val targetPackageId = packageId ?: packageName
    try {
        startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$targetPackageId".toUri()))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$targetPackageId".toUri()))
    }
}
