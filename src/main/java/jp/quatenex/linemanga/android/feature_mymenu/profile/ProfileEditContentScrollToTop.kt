/*
 * Scrolls the given ScrollState back to its top with animation when invoked as a suspending
 * function that takes a CoroutineScope.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

private class ProfileEditContentScrollToTop(
    private val scrollState: ScrollState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scrollState.animateScrollTo(0)
    }
}
