/*
 * Gives the periodic viewer a lifecycle-bound result launcher and reports periodic-viewer returns
 * through the ReturnFromViewerEvent bus. The constructor subscribes to the lifecycle, and onCreate
 * registers a StartActivityForResult launcher whose results ActivityResultDispatcher receives.
 */
package jp.quatenex.linemanga.android.navigation

import android.content.Intent
import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnFromViewerEvent
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnFromViewerEventData
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnViewerType
import app.result.ActivityResultDispatcher
import app.result.ViewerResultDispatcher

class OriginalPeriodicViewerLauncher(
    val lifecycle: Lifecycle,
    val registry: ActivityResultRegistry,
    val getMainActivity: () -> Activity,
    val onActivityResult: ViewerResultDispatcher
) : DefaultLifecycleObserver {
    lateinit var launcher: ActivityResultLauncher<Intent>
    
    init {
        lifecycle.addObserver(this)
    }
    
    /**
     * Posts a PERIODIC_VIEWER return event. A null viewerId is sent as an empty string, so
     * listeners always get a non-null id, and launcher is not used.
     */
    suspend fun launch(viewerId: String?) {
        ReturnFromViewerEvent.emitEvent(
            ReturnFromViewerEventData(
                ReturnViewerType.PERIODIC_VIEWER,
                viewerId ?: ""
            )
        )
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        // Done in onCreate, since owner-bound registration must come before STARTED. The
        // registration is released automatically when the owner is destroyed.
        launcher = registry.register(
            "OriginalPeriodicViewerLauncher",
            owner,
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> ActivityResultDispatcher(this, 4).onActivityResult(result) }
    }
}
