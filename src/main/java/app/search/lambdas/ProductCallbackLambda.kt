package app.search.lambdas

import jp.quatenex.linemanga.android.data.Product

/** Passes [product] to [callback]; kinds 0 and 1 require a non-null product. */
class ProductCallbackLambda(
    private val callback: (Product?) -> Unit,
    private val product: Product?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 throw NullPointerException on a null product. Other kinds pass null
            // through.
            0 ->
                callback(product!!)
            1 ->
                callback(product!!)
            else ->
                callback(product)
        }
    }
}
