/*
 * Launches the login-accept screen for a result, tied to a lifecycle. Construction subscribes to
 * the lifecycle, and onCreate registers a StartActivityForResult launcher whose results go to
 * ActivityResultDispatcher. launch sends the login-accept intent with the force-update flag set,
 * either at once or after the lifecycle reaches CREATED.
 */
package jp.quatenex.linemanga.android.navigation

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.callbacks2.MainActivityEventHandler
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.LoginAcceptActivity
import app.result.ActivityResultDispatcher

class LoginAcceptLauncher(
    val lifecycle: Lifecycle,
    val registry: ActivityResultRegistry,
    val onActivityResult: MainActivityEventHandler
) : DefaultLifecycleObserver {
    /**
     * Assigned only in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException, so launch checks the lifecycle state first.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>
    
    init {
        lifecycle.addObserver(this)
    }
    
    fun launch(context: LineMangaMainActivity) {
        // True in CREATED, STARTED and RESUMED, all of which come after onCreate has assigned
        // launcher.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            launcher.launch(LoginAcceptActivity.createIntentWithForceUpdate(context, true))
        } else {
            // The launcher is registered in onCreate, so wait until the lifecycle gets there
            lifecycle.coroutineScope.launchWhenCreated {
                launcher.launch(LoginAcceptActivity.createIntentWithForceUpdate(context, true))
            }
        }
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        // The owner-bound register must run before the owner reaches STARTED, and the registration
        // is dropped when the owner is destroyed.
        launcher = registry.register(
            "LoginAcceptLauncher",
            owner,
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> ActivityResultDispatcher(this, 2).onActivityResult(result) }
    }
}
