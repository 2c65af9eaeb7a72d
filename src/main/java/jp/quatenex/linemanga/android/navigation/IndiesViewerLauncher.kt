/*
 * Registers a start-activity-for-result launcher under the key "IndiesViewerLauncher" during
 * onCreate and passes every ActivityResult to the onActivityResult function given at construction.
 * The init block subscribes to the lifecycle, so launcher is usable only after onCreate has been
 * dispatched.
 */
package jp.quatenex.linemanga.android.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class IndiesViewerLauncher(
    val lifecycle: Lifecycle,
    val registry: ActivityResultRegistry,
    val getMainActivity: () -> Activity,
    val onActivityResult: (ActivityResult) -> Unit,
) : DefaultLifecycleObserver {
    
    lateinit var launcher: ActivityResultLauncher<Intent>
    
    /**
     * Results are passed on unchanged, including RESULT_CANCELED, so the callback must check the
     * result code itself.
     */
    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(
            "IndiesViewerLauncher",
            owner,
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            onActivityResult(result)
        }
    }
    
    init {
        lifecycle.addObserver(this)
    }
}
