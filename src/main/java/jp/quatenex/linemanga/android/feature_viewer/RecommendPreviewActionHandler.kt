/*
 * Combines three callbacks into one (Boolean, String) function: selection runs first, then
 * dismissal, then onLaunch.
 */
package jp.quatenex.linemanga.android.feature_viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecommendPreviewActionHandler(
    private val onSelect: (Boolean, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val onLaunch: () -> Unit,
) : (Boolean, String) -> Unit {
    override fun invoke(favorite: Boolean, productId: String) {
        onSelect(favorite, productId)
        onDismiss()
        // onLaunch runs in a coroutine on scope, so it may finish after invoke returns.
        scope.launch {
            onLaunch()
        }
    }
}
