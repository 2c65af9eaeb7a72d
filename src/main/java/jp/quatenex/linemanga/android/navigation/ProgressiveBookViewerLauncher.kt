/*
 * Gives the progressive book viewer a lifecycle-bound result launcher and reports its returns
 * through the ReturnFromViewerEvent bus. The constructor subscribes to the lifecycle, and onCreate
 * registers a StartActivityForResult launcher that forwards results to ActivityResultDispatcher.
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

class ProgressiveBookViewerLauncher(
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
     * Posts a PROGRESSIVE_BOOK_VIEWER return event. A null viewerId goes out as an empty string,
     * and the call does not depend on launcher being assigned.
     */
    suspend fun launch(viewerId: String?) {
        ReturnFromViewerEvent.emitEvent(
            ReturnFromViewerEventData(
                ReturnViewerType.PROGRESSIVE_BOOK_VIEWER,
                viewerId ?: ""
            )
        )
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        // Done in onCreate, since owner-bound registration must come before STARTED. This class's
        // own key keeps it apart from the other launchers sharing the registry.
        launcher = registry.register(
            "ProgressiveBookViewerLauncher",
            owner,
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> ActivityResultDispatcher(this, 5).onActivityResult(result) }
    }
}
