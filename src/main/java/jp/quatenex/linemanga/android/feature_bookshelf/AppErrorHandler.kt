/*
 * Adapts a fragment into a Throwable callback, passing each error to that fragment's
 * handleAppError extension.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError

internal class AppErrorHandler(
    private val receiver: Fragment
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        receiver.handleAppError(throwable)
    }
}
