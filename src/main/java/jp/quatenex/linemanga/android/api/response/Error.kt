/*
 * Holds one API error, with its code read from the error_code JSON key.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

data class Error (
        @SerializedName("error_code") val code: String,
        val message: String
)
