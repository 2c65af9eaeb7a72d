/*
 * Models the JSON body that reports book data migration status. Gson fills a nullable result
 * holding a new-mapping flag, total and page counts, and a key.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class BookDataMigrationStatusResponse(
        @field:SerializedName("result")
        val result: Result?
) : ApiResponse() {

    /**
     * Property names differ from the JSON keys. For example, "key" is read into confirmKey and
     * "has_new_mappings" into hasNewMapping.
     */
    data class Result(
            @field:SerializedName("has_new_mappings")
            val hasNewMapping: Boolean,
            @field:SerializedName("total_count")
            val totalCount: Int,
            @field:SerializedName("page_count")
            val pageCount: Int,
            @field:SerializedName("key")
            val confirmKey: String
    )
}
