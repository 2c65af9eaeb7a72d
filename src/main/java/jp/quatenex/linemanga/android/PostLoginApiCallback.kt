/*
 * Login API callback whose success handling only defers to the ApiCallback base.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback

class PostLoginApiCallback : ApiCallback<ApiResponse>() {
    override fun success(response: ApiResponse) {
        super.success(response)
    }
}
