package jp.quatenex.linemanga.android

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first

// While resumed, waits for the view model's flow to become true, then routes the URI once and stops.
internal suspend fun LineMangaMainActivity.handleSchemeWhenResumed(uri: Uri, scope: CoroutineScope) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        lineMangaMainViewModel.loadingStateFlow.first { it }
        uriRouter.route(uri)
        // Without cancelling, repeatOnLifecycle reruns this block on each later resume and routes
        // the URI again.
        scope.cancel()
    }
}
