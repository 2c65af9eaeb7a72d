/*
 * Runs the view model flow collectors while at least CREATED, cancelling them when the lifecycle
 * drops below.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun LineMangaProgressiveBookViewerActivity.collectViewModel() =
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) { collectViewModelFlows() }
