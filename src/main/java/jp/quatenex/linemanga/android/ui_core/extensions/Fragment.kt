/*
 * Fragment helpers that check attachment and lifecycle state and forward errors and snackbars to
 * the host activity's helpers, so they share the activity snackbar gate. launchRepeatOnLifecycle
 * ties a coroutine to the fragment's view lifecycle.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Only an AppCompatActivity host shows the error; any other host, or none, just logs a warning.
 */
fun Fragment.handleAppError(throwable: Throwable) {
    val activity = this.activity as? AppCompatActivity
    if (activity != null) {
        activity.showErrorOnUiThread(throwable)
    } else {
        Timber.w("handleAppError only works with AppCompatActivity")
    }
}

/**
 * False while removing, without an activity or when the activity is below STARTED; otherwise it
 * also needs the fragment attached, added and with a view.
 */
fun Fragment.isFragmentActive(): Boolean {
    // Check common base conditions
    if (isRemoving || activity == null || activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == false) {
        return false
    }

    // For views
    return !isDetached && isAdded && view != null
}

/**
 * Accepts null; unlike isFragmentActive it ignores lifecycle state and the view.
 */
fun isFragmentReady(fragment: Fragment?): Boolean {
    return fragment != null &&
            fragment.isAdded &&
            !fragment.isRemoving &&
            fragment.activity != null &&
            fragment.activity?.isFinishing == false &&
            fragment.context != null
}

/**
 * Must be called once the view exists, because viewLifecycleOwner throws otherwise. The block
 * restarts at each STARTED, is cancelled at STOP, and the returned Job ends when the view is
 * destroyed.
 */
fun BaseInTabFragment.launchRepeatOnLifecycle(
    block: suspend CoroutineScope.() -> Unit
): Job {
    return viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

fun Fragment.showSnackBarForFragment(
    message: String, 
    view: View? = null, 
    actionLabel: String? = null, 
    listener: View.OnClickListener? = null
) {
    // Does nothing when the fragment has no activity.
    activity?.showDefaultSnackBar(message, view, actionLabel, listener)
}
