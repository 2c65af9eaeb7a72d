/*
 * Polls mission events through the host activity with a panel entry point, but only if the
 * activity is a BaseFragmentActivity.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.BaseFragmentActivity
import app.compose.callback.DefaultCallback

class OpenPollMissionAction(
    private val fragment: BookshelfFragment2
) : () -> Unit {

    override fun invoke() {
        (fragment.activity as? BaseFragmentActivity)?.pollMissionEvent(DefaultCallback(EntryPoint2.PANEL))
    }

}
