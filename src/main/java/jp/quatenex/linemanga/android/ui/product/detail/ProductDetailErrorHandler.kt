/*
 * Adapts a fragment into a plain error callback that passes each Throwable to the fragment's
 * handleThrowable extension.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

class ProductDetailErrorHandler(
    private val fragment: Fragment
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        fragment.handleThrowable(error)
    }
}
