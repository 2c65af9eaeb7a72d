/*
 * Models a JSON error body, read by Gson through the serialized names, that pairs an old path and
 * its params with a new one.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

class RedirectReadCompleteError(
    @SerializedName("result") val result: Result
) {

    data class Result(
        val new: New,
        val old: Old
    ) {

        data class Old(
            @SerializedName("path") val path: String,
            @SerializedName("params") val params: Params
        )

        data class New(
            @SerializedName("path") val path: String,
            @SerializedName("params") val params: Params
        )

        /**
         * Old and New share this type, and bookId is nullable so a payload without book_id still
         * parses.
         */
        data class Params(
            @SerializedName("book_id") val bookId: String?
        )
    }
}
