package app.compose.callback

import jp.quatenex.linemanga.android.data.IndiesProduct

class ProductActionRunner(private val function: (IndiesProduct) -> Unit, private val product: IndiesProduct?, private val kind: Int) :
    () -> Any? {
    // The first two kinds hand the product on without a null check.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> (function as (IndiesProduct?) -> Unit)(product)
        1 -> (function as (IndiesProduct?) -> Unit)(product)
        // From kind 2 upward, a null product throws NullPointerException before function is
        // called.
        2 -> function(product!!)
        else -> function(product!!)
    }
}
