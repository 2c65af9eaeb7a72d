/*
 * Keeps seven stored composable lambdas for a search tag list: three spacers with LazyItemScope as
 * receiver, meant to run as lazy list item content; a white Box holding
 * TagSelectionAllClearButton; a SearchTagList fed three sample tags; and two lambdas that each put
 * one of those last two inside a Surface.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.R

internal object ComposableSingletonsSearchTagListKt {
	/**
	 * Width is the common_side_margin dimension less 4 dp. With a 16 dp margin that gives 12 dp,
	 * and one 4 dp spacer like lambda-2 beside it brings the total back to 16 dp.
	 */
	@JvmField
	public val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
	      Spacer(modifier = Modifier.width(dimensionResource(R.dimen.common_side_margin) - 4.dp))
	    }

	/**
	 * Fixed 4 dp gap that does not depend on the dimension resource.
	 */
	@JvmField
	public val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
	      Spacer(modifier = Modifier.width(4.dp))
	    }

	/**
	 * Same width as lambda-1, held as a separate instance.
	 */
	@JvmField
	public val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
	      Spacer(modifier = Modifier.width(dimensionResource(R.dimen.common_side_margin) - 4.dp))
	    }

	@JvmField
	public val `lambda-4`: @Composable () -> Unit = {
	      Box(
	        modifier = Modifier.background(Color.White),
	        contentAlignment = Alignment.TopStart,
	      ) {
	        // The empty lambda makes the button's click do nothing, so the button is only drawn.
	        TagSelectionAllClearButton(Modifier, {})
	      }
	    }

	@JvmField
	public val `lambda-5`: @Composable () -> Unit = {
	      Surface(content = `lambda-4`)
	    }

	/**
	 * Two sample tags are selected and one is not, so both values of selected are rendered. Ids
	 * are distinct strings. The list state starts at item 0 with no offset, and showGradient and
	 * hasLeadingSpacer are both on.
	 */
	@JvmField
	public val `lambda-6`: @Composable () -> Unit = {
	      val dummyList = listOf(
	        SearchResultTagState(
	          selected = true,
	          searchResultTag = SearchResultTag(
	            id = "1",
	            text = "恋愛",
	          ),
	        ),
	        SearchResultTagState(
	          selected = true,
	          searchResultTag = SearchResultTag(
	            id = "2",
	            text = "スポーツ",
	          ),
	        ),
	        SearchResultTagState(
	          selected = false,
	          searchResultTag = SearchResultTag(
	            id = "3",
	            text = "学園",
	          ),
	        ),
	      )
	      val dummyState = rememberLazyListState(
	        initialFirstVisibleItemIndex = 0,
	        initialFirstVisibleItemScrollOffset = 0,
	      )
	      SearchTagList(
	        searchTagList = dummyList,
	        onSearchTagClick = {},
	        showGradient = true,
	        tagListState = dummyState,
	        hasLeadingSpacer = true,
	      )
	    }

	/**
	 * Wraps lambda-6 in a Surface, the same way lambda-5 wraps lambda-4.
	 */
	@JvmField
	public val `lambda-7`: @Composable () -> Unit = {
	      Surface(content = `lambda-6`)
	    }
}
