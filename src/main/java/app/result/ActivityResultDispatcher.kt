/*
 * Routes a launched activity's result to the observer chosen by mode. Modes 0 to 5 expect an
 * ActivityResult and one of the viewer or login launchers. Any other mode expects a Boolean
 * permission result and the notification dialog manager. Each viewer mode clears the stored viewer
 * scheme, then forwards the result to the launcher's main activity when it is the subclass checked
 * there. Modes 1, 4 and 5 then also pass the result to the launcher's own callback.
 */
package app.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.navigation.BookViewerLauncher
import jp.quatenex.linemanga.android.navigation.IndiesViewerLauncher
import jp.quatenex.linemanga.android.navigation.LoginAcceptLauncher
import jp.quatenex.linemanga.android.navigation.NovelViewerLauncher
import jp.quatenex.linemanga.android.navigation.OriginalPeriodicViewerLauncher
import jp.quatenex.linemanga.android.navigation.ProgressiveBookViewerLauncher
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager

class ActivityResultDispatcher(
    private val observer: DefaultLifecycleObserver,
    private val mode: Int
) : ActivityResultCallback<Any?> {

    // mode selects which observer type the result is delivered to
    override fun onActivityResult(result: Any?) {
        when (this.mode) {
            0 -> {
                // The casts are unchecked: a result or observer of a different type from what the
                // mode expects throws ClassCastException.
                val activityResult = result as ActivityResult
                val book = observer as BookViewerLauncher
                // The scheme is cleared on every return from this viewer, whatever the result
                // code, and before the main activity receives the result.
                PrefUtils.getInstance(book.getMainActivity() as AppCompatActivity).setViewerScheme(null)
                val mainActivity = book.getMainActivity() as AppCompatActivity
                // Any other activity type receives nothing here, but the scheme reset above has
                // already happened.
                if (mainActivity is LineMangaMainActivity) {
                    mainActivity.onActivityResultReceived(activityResult)
                }
            }
            1 -> {
                val activityResult = result as ActivityResult
                val indies = observer as IndiesViewerLauncher
                PrefUtils.getInstance(indies.getMainActivity() as AppCompatActivity).setViewerScheme(null)
                val mainActivity = indies.getMainActivity() as AppCompatActivity
                if (mainActivity is LineMangaMainActivity) {
                    mainActivity.onActivityResultReceived(activityResult)
                }
                // The launcher's callback runs after the main activity has been given the result.
                indies.onActivityResult.invoke(activityResult)
            }
            2 -> {
                val activityResult = result as ActivityResult
                (observer as LoginAcceptLauncher).onActivityResult.invoke(activityResult)
            }
            3 -> {
                val activityResult = result as ActivityResult
                // Mode 3 matches mode 0: scheme reset and main activity only, with no launcher
                // callback.
                val narrowBook = observer as NovelViewerLauncher
                PrefUtils.getInstance(narrowBook.getMainActivity() as AppCompatActivity).setViewerScheme(null)
                val mainActivity = narrowBook.getMainActivity() as AppCompatActivity
                if (mainActivity is LineMangaMainActivity) {
                    mainActivity.onActivityResultReceived(activityResult)
                }
            }
            4 -> {
                val activityResult = result as ActivityResult
                val periodic = observer as OriginalPeriodicViewerLauncher
                PrefUtils.getInstance(periodic.getMainActivity() as AppCompatActivity).setViewerScheme(null)
                val mainActivity = periodic.getMainActivity() as AppCompatActivity
                if (mainActivity is LineMangaMainActivity) {
                    mainActivity.onActivityResultReceived(activityResult)
                }
                periodic.onActivityResult.invoke(activityResult)
            }
            5 -> {
                val activityResult = result as ActivityResult
                val progressive = observer as ProgressiveBookViewerLauncher
                PrefUtils.getInstance(progressive.getMainActivity() as AppCompatActivity).setViewerScheme(null)
                val mainActivity = progressive.getMainActivity() as AppCompatActivity
                if (mainActivity is LineMangaMainActivity) {
                    mainActivity.onActivityResultReceived(activityResult)
                }
                progressive.onActivityResult.invoke(activityResult)
            }
            else -> {
                // In this mode the result is the Boolean from a permission request rather than an
                // ActivityResult.
                val granted = result as Boolean
                val manager = observer as NotificationPermissionDialogManager
                val dialogType = manager.dialogType
                // The dialog type's enabled flag follows the Boolean, so false stores false.
                dialogType.setDialogEnabled(granted)
                val listener = manager.listener
                // This call does not depend on granted; a null listener is skipped.
                listener?.onPermissionGranted()
            }
        }
    }
}
