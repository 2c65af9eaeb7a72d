/*
 * Puts many small lambda bodies behind one Function1, with flag picking the body. Each branch
 * casts its argument to one fixed type, so an argument of another type throws ClassCastException.
 * Some branches return a value: a full-row grid span, a Book id, a JSON string or an adjusted
 * Long. Others fill a lazy list or grid, and the rest only check the type and return Unit.
 */
package app.compose.lists

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.foundation.lazy.grid.GridItemSpan
import jp.quatenex.linemanga.android.api.response.UpdateIntegratedIdResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_book_list.customtag.gridItemLambda
import jp.quatenex.linemanga.android.feature_book_list.customtag.tagListItemLambda
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.skeletonItemLambda
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPage
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView
import org.json.JSONObject

class ContentSelectorLambda(val flag : Int) : Function1<Any?, Any?> {
  // Shared body of several small lambdas; flag selects which one runs
  override fun invoke(p1: Any?): Any? {
    return when(flag) {
      0 -> (p1 as UpdateIntegratedIdResponse).result
      // Cast-only branches like this one accept null when the type is nullable and then return
      // Unit, so they do nothing beyond the type check.
      1 -> {
        p1 as LoginDevice?
        Unit
      }
      2 -> {
        p1 as Boolean
        Unit
      }
      3 -> {
        p1 as LazyListScope
        // Adds 20 placeholder items drawn by skeletonItemLambda, with no keys and a null content
        // type.
        p1.items(
          count = 20,
          key = null,
          contentType = { null },
          itemContent = skeletonItemLambda
        )
      }
      4 -> {
        p1 as DradeDexPage
        Unit
      }
      // GridItemSpan(maxLineSpan) makes the item fill the whole row; flags 5, 6, 14, 15 and 17 all
      // return this.
      5 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
      6 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
      // Flags 7 and 8 both return the Book's id.
      7 -> (p1 as Book).id
      8 -> (p1 as Book).id
      // Builds a new ApngImageView from the given Context on each call.
      9 -> ApngImageView(p1 as Context, null, 6, 0)
      10 -> {
        val l = p1 as Long
        // Values below 1500 are doubled and others are returned unchanged, so 1000 gives 2000 and
        // 1500 stays 1500. Flag 11 does the same.
        if (l < 1500) l * 2 else l
      }
      11 -> {
        val l = p1 as Long
        if (l < 1500) l * 2 else l
      }
      12 -> (p1 as JSONObject).toString()
      13 -> (p1 as JSONObject).toString()
      14 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
      15 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
      16 -> {
        with(p1 as LazyGridScope) {
          // Adds one full-row item drawn by tagListItemLambda, then 40 keyless items drawn by
          // gridItemLambda.
          item(span = {
            GridItemSpan(maxLineSpan)
          }, contentType = { null }, key = null, content = tagListItemLambda)
          items(40, null, null, { null }, gridItemLambda)
        }
      }
      17 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
      18 -> {
        p1 as Float?
        Unit
      }
      19 -> {
        p1 as String?
        Unit
      }
      20 -> {
        p1 as SearchResultTagState?
        Unit
      }
      21 -> {
        p1 as TextLayoutResult?
        Unit
      }
      22 -> {
        p1 as Boolean?
        Unit
      }
      // Flag 23 ignores its argument and always returns true.
      23 -> true
      24 -> {
        p1 as TextLayoutResult?
        Unit
      }
      25 -> {
        p1 as Placeable.PlacementScope?
        Unit
      }
      26 -> {
        p1 as TextLayoutResult?
        Unit
      }
      28 -> {
        p1 as TextLayoutResult?
        Unit
      }
      else -> {
        // There is no branch for 27, so flag 27 and any other unlisted value land here and need a
        // PlacementScope or null.
        p1 as Placeable.PlacementScope?
        Unit
      }
    }
  }
}
