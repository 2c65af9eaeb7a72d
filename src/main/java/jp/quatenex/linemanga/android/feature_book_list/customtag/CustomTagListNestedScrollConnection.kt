/*
 * Lets an outer ScrollState take non-positive vertical scroll before the nested child sees it. The
 * delta the connection reports as consumed is subtracted from what the child gets.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

class CustomTagListNestedScrollConnection(
    private val scrollState: ScrollState,
) : NestedScrollConnection {

    // Positive vertical deltas pass through; otherwise the outer scroll state consumes the delta first.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
        available.y > 0f -> Offset.Zero
        else -> {
            // The delta's magnitude is dispatched. For available.y = -30 the state moves 30 and
            // may use all of it, giving Offset(0, -30); at its limit it uses 0 and the child gets
            // all -30.
            val consumed = scrollState.dispatchRawDelta(abs(available.y))
            Offset(x = 0f, y = -consumed)
        }
    }
}
