/*
 * Composables that show search suggestions for the typed word. SearchSuggestScreen shows nothing
 * unless there is a list, a non-empty word and at least one non-empty product or author list.
 * SearchSuggestList then passes the list, word and click callback to SearchSuggestListBuilder,
 * which fills a LazyColumn. Each row highlights the word inside its title and passes its item back
 * on click. While the column scrolls, focus is cleared and the soft keyboard is hidden.
 */
package jp.quatenex.linemanga.android.feature_search

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.data.search.SearchSuggestList
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_27
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.util.highlightKeyword

/**
 * Full-width section title row; padding and text size come from dimension resources, and dpToSp
 * turns the dp size into sp for the font.
 */
@Composable
fun SearchSuggestHeader(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.search_suggest_row_title_padding_horizontal),
                end = dimensionResource(R.dimen.search_suggest_row_title_padding_horizontal),
                top = dimensionResource(R.dimen.search_suggest_row_title_padding_top),
                bottom = dimensionResource(R.dimen.search_suggest_row_title_padding_bottom)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        LMText(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = title,
            color = MangaText_07,
            fontWeight = FontWeight.Bold,
            fontSize = dpToSp(
                dimensionResource(R.dimen.search_history_header_title_text_size)
            )
        )
    }
}

@Composable
fun SearchSuggestItemRow(
    modifier: Modifier,
    item: SearchSuggestItem,
    keyword: String,
    onClick: (SearchSuggestItem) -> Unit
) {
    // Highlighting runs only when both the title and the keyword are non-empty, because
    // TextUtils.isEmpty is true for null or "". For example, title "Blue Sky" with keyword ""
    // takes the else branch. Both branches give an AnnotatedString, so LMText gets the same text
    // type either way.
    val highlightedTitle = if (!TextUtils.isEmpty(item.title) && !TextUtils.isEmpty(keyword)) {
        highlightKeyword(
            color = MangaText_27,
            keyword = keyword,
            title = item.title
        )
    } else {
        buildAnnotatedString {
            append(item.title)
        }
    }
    // The row has a fixed height, and the whole row is the click target; the handler passes back
    // the item this row was built with.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.search_suggest_row_height))
            .debouncingOnClick({
                onClick.invoke(item)
            }, true),
    ) {
        // weight(1F) gives the text the width left in the row, and one line with an ellipsis keeps
        // a long title inside the fixed row height.
        LMText(
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = dimensionResource(R.dimen.search_suggest_row_item_padding_horizontal)),
            text = highlightedTitle,
            fontSize = dpToSp(
                dimensionResource(R.dimen.search_history_row_text_size)
            ),
            color = MangaText_07,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/** One suggested product (type 0) or author (type 1) row. */
@Composable
fun LazyItemScope.SearchSuggestItem(
    searchProduct: SearchSuggestItem,
    currentKeyword: String,
    type: Int,
    onClick: (SearchSuggestItem) -> Unit
) {
    // animateItem comes from LazyItemScope, which is why this wrapper is an extension on that
    // scope; it animates the row when list contents change.
    SearchSuggestItemRow(
        modifier = Modifier.animateItem(),
        item = searchProduct,
        keyword = currentKeyword,
        onClick = onClick
    )
}

@Composable
fun SearchSuggestList(
    searchedWord: String,
    list: SearchSuggestList,
    onItemClicked: (SearchSuggestItem, Int) -> Unit
) {
    // Despite its name, this holds the LazyColumn's scroll state, and isScrollInProgress is read
    // from it below.
    val isScrolling = rememberLazyListState()
    val focusManager = LocalFocusManager.current

    // The column is built only when the author list or the product list has items.
    if (list.authorList.isNotEmpty() || list.productList.isNotEmpty()) {
        LazyColumn(
            state = isScrolling,
            modifier = Modifier.fillMaxSize(),
            content = SearchSuggestListBuilder(list, searchedWord, onItemClicked)
        )
    }

    // isScrollInProgress is observable state, so this block runs again when a scroll starts.
    // clearFocus(true) forces focus off the search field, and the keyboard controller may be null,
    // which is why the call uses ?.
    if (isScrolling.isScrollInProgress) {
        focusManager.clearFocus(true)
        LocalSoftwareKeyboardController.current?.hide()
    }
}

@Composable
fun SearchSuggestScreen(
    searchedWord: String,
    list: SearchSuggestList?,
    onItemClicked: (SearchSuggestItem, Int) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null list gives an empty Column. A list with results but an empty searchedWord also
        // shows nothing.
        list?.let { searchSuggestList ->
            if (searchedWord.isNotEmpty() &&(searchSuggestList.productList.isNotEmpty() || searchSuggestList.authorList.isNotEmpty())) {
                SearchSuggestList(searchedWord, searchSuggestList, onItemClicked)
            }
        }
    }
}
