/*
 * Serves as one untyped function object for several search-result and bookshelf list callbacks,
 * with kind choosing the behaviour. Kinds 0 to 21 only cast item and return Unit, and kinds 22 and
 * 28 turn a tag state into a JSON string. Kinds 23 to 27 give a full-row grid span, and any other
 * kind adds skeleton rows to a lazy list. Every branch casts item without a check, so passing the
 * wrong type for a kind throws ClassCastException.
 */
package app.bookshelf.log

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchTagListItemSkeleton
import org.json.JSONException
import org.json.JSONObject

class SearchResultStateFunction(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any {
        return when (kind) {
            // These branches do nothing beyond the cast. A wrong item type throws, and a correct
            // one returns Unit.
            0 -> { item as BookShelfItem; Unit }
            1 -> { item as SearchResultTagState; Unit }
            2 -> { item as String; Unit }
            3 -> { item as BookShelfItem; Unit }
            4 -> { item as BookShelfItem; Unit }
            5 -> { item as BookShelfItem; Unit }
            6 -> { item as SearchResultTagState; Unit }
            7 -> { item as String; Unit }
            8 -> { item as BookShelfItem; Unit }
            9 -> { item as PurchasedByIntegratedIdBook; Unit }
            10 -> { item as BookShelfItem; Unit }
            11 -> { item as String; Unit }
            12 -> { item as String; Unit }
            13 -> { item as BookShelfItem; Unit }
            14 -> { item as Boolean; Unit }
            15 -> { item as Throwable; Unit }
            16 -> { item as BookShelfItem; Unit }
            17 -> { item as BookShelfItem; Unit }
            18 -> { item as BookShelfItem; Unit }
            19 -> { item as Boolean; Unit }
            20 -> { item as Product; Unit }
            21 -> { item as Product; Unit }
            // tag state as JSON, empty on failure
            22 -> {
                val tagState = item as SearchResultTagState
                // The result starts empty, so a JSONException while building leaves it as an empty
                // string rather than a partly built object.
                var result = ""
                try {
                    val jo = JSONObject()
                    // The object holds only the tag id and its selected flag; for example, a
                    // selected tag gives selected true next to its id.
                    jo.put("id", tagState.searchResultTag.id)
                    jo.put("selected", tagState.selected)
                    result = jo.toString()
                } catch (ignored: JSONException) {}
                result
            }
            // full-line grid item span
            23 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
            24 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
            25 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
            26 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
            27 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
            // Uses the same JSON encoding as kind 22, with the same empty-string result on
            // failure.
            28 -> {
                val tagState = item as SearchResultTagState
                var result = ""
                try {
                    val jo = JSONObject()
                    jo.put("id", tagState.searchResultTag.id)
                    jo.put("selected", tagState.selected)
                    result = jo.toString()
                } catch (ignored: JSONException) {}
                result
            }
            // skeleton row of 20 items
            else -> {
                (item as LazyListScope).items(
                    count = 20,
                    itemContent = searchTagListItemSkeleton,
                )
                // The items call adds 20 skeleton rows to the list. Unit is returned because the
                // scope call has no useful result.
                Unit
            }
        }
    }
}
