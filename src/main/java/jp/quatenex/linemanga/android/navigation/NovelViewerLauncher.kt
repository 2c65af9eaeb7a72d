/*
 * Gives the novel viewer a lifecycle-bound result launcher and reports novel-viewer returns
 * through the ReturnFromViewerEvent bus. Construction subscribes to the lifecycle, and onCreate
 * registers a StartActivityForResult launcher that hands results to ActivityResultDispatcher.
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
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnFromViewerEvent
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnFromViewerEventData
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnViewerType
import app.result.ActivityResultDispatcher

class NovelViewerLauncher(
    val lifecycle: Lifecycle,
    val registry: ActivityResultRegistry,
    val getMainActivity: () -> Activity
) : DefaultLifecycleObserver {
    lateinit var launcher: ActivityResultLauncher<Intent>
    
    init {
        lifecycle.addObserver(this)
    }
    
    /**
     * Emits a ReturnFromViewerEvent tagged NOVEL_VIEWER that carries the book's id. It does not
     * read launcher, so it also works before onCreate.
     */
    suspend fun launch(book: Book) {
        ReturnFromViewerEvent.emitEvent(
            ReturnFromViewerEventData(
                ReturnViewerType.NOVEL_VIEWER,
                book.id
            )
        )
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        // Registered in onCreate because owner-bound registration has to happen before STARTED.
        // The key is unique to this class within the registry.
        launcher = registry.register(
            "NovelViewerLauncher",
            owner,
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> ActivityResultDispatcher(this, 3).onActivityResult(result) }
    }
}
