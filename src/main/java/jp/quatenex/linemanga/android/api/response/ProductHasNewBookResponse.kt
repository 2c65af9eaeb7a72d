/*
 * Holds per-product new-book flags and is valid only when base checks pass and the result list is
 * present.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class ProductHasNewBookResponse : ApiResponse() {
    var result: List<ProductHasNewBook>? = null
        private set

    override fun isValid(): Boolean = super.isValid() && result != null
}
