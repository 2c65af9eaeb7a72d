/*
 * Registers a start-activity-for-result launcher under the key "BookViewerLauncher" when the
 * observed lifecycle dispatches onCreate, with an empty callback, so the viewer's result is
 * ignored. The init block adds the observer, so constructing an instance is all that is needed for
 * launcher to get set.
 */
package jp.quatenex.linemanga.android.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class BookViewerLauncher(
    val lifecycle: Lifecycle,
    val registry: ActivityResultRegistry,
    val getMainActivity: () -> Activity,
) : DefaultLifecycleObserver {
    
    lateinit var launcher: ActivityResultLauncher<Intent>
    
    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(
            "BookViewerLauncher",
            owner,
            ActivityResultContracts.StartActivityForResult(),
        ) { }
    }
    
    init {
        lifecycle.addObserver(this)
    }
}
