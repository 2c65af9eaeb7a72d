package jp.quatenex.linemanga.android

import android.content.Intent

/**
 * Then handle initial intent.
 *
 * @param intent initial Intent for application. Not null.
 */
internal suspend fun LineMangaMainViewModel.handleIntentOnCreate(intent: Intent) {
    // Emit the intent right away, or keep it pending for later.
    if (loadingState.value) {
        intentEventsMutable.emit(intent)
    } else {
        // Only the latest intent is kept; an earlier pending one is overwritten.
        pendingIntent = intent
    }
}
