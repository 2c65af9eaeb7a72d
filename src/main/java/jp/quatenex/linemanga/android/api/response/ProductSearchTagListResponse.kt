package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.SearchTagListResult
import jp.quatenex.linemanga.android.data.search.SearchResultTag

/**
 * The search tags of one product with the log context.
 */
data class ProductSearchTagListResponse(
    @SerializedName("search_tag_list")
    val searchTagList: List<SearchResultTag>?,

    @SerializedName("log_context")
    val logContext: Map<String, String>? = null
)

/** A missing tag list becomes an empty one. */
fun ProductSearchTagListResponse.toSearchTagListResult(): SearchTagListResult =
    SearchTagListResult(searchTagList.orEmpty(), logContext)
