/*
 * Gson model of a zero-pass reply whose private setters leave filling to deserialization or this
 * class.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.ZeroPass

class ZeroPassResponse : ApiResponse() {
    var result: Result? = null
        private set

    class Result {
        /**
         * Stays false when the key is absent, but an explicit JSON null still yields null.
         */
        val success: Boolean? = false

        @SerializedName("zero_pass")
        var zeroPass: ZeroPass? = null
            private set
    }
}
