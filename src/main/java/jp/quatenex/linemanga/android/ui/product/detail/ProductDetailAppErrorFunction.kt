/*
 * Wraps a fragment as a Throwable-to-Unit function, so each error passed in goes to handleAppError
 * on that fragment.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError

internal class ProductDetailAppErrorFunction(
    private val fragment: Fragment,
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        fragment.handleAppError(error)
    }
}
