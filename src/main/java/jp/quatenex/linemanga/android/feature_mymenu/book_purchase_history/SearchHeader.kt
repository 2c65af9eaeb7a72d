/*
 * Draws a screen header that either shows a title bar or, when isSearchMode is true, a search
 * input bar in its place. The search text is owned by the caller: searchWord is only read, and
 * every edit, including clearing, goes back out through onSearchWordUpdate. In search mode
 * SearchHeader hands its onSearchIconClick to SearchBar as the cancel action, so the caller's
 * handler gets both the title bar's search-icon tap and the search bar's cancel tap, and
 * isSearchMode changes only when the caller passes a new value. SearchBar focuses its field and
 * opens the keyboard once, when it enters composition.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.delay

/**
 * Stateless search input row. It shows searchWord as passed in, reports edits through
 * onSearchWordUpdate, and calls onSearch from the keyboard's search key. It shows either a
 * placeholder with a cancel label (empty text) or a clear icon (non-empty text).
 */
@Composable
fun SearchBar(
    searchWord: String,
    showDivider: Boolean,
    onCancel: () -> Unit,
    onSearch: () -> Unit,
    onSearchWordUpdate: (String) -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so the effect below and the
    // focusRequester modifier on the text field refer to the same instance.
    val focusRequester = remember { FocusRequester() }
    // Can be null, which is why every keyboard call here uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so this runs once each time SearchBar enters composition, not on every
    // searchWord change. Leaving and re-entering search mode runs it again.
    LaunchedEffect(Unit) {
        // Focus the field and open the keyboard after a short delay
        delay(100)
        // Targets the BasicTextField, because focusRequester(focusRequester) is attached to its
        // modifier.
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Holds the rounded text field and, while the text is empty, the cancel label to its
        // right.
        ConstraintLayout(
            modifier = Modifier
                .background(MangaBg_01_2)
                .padding(
                    start = dimensionResource(id = R.dimen.common_side_margin),
                    top = dimensionResource(id = R.dimen.book_purchase_history_search_text_field_margin_top),
                    end = dimensionResource(id = R.dimen.common_side_margin),
                    bottom = dimensionResource(id = R.dimen.book_purchase_history_search_text_field_margin_bottom)
                )
                .fillMaxWidth()
        ) {
            val (cancel, inputTextContainer) = createRefs()

            // The background is drawn with the rounded shape before the fixed height is applied,
            // so the rounded box covers the whole field height.
            val inputTextContainerModifier = Modifier
                .background(
                    MangaBg_22,
                    RoundedCornerShape(4.dp)
                )
                .constrainAs(inputTextContainer) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                    // The field's end is tied to the cancel label's start and its width fills the
                    // space between, so the label takes its own width and the field gets the rest
                    // of the row.
                    end.linkTo(cancel.start)
                    width = Dimension.fillToConstraints
                }
                .height(dimensionResource(id = R.dimen.book_purchase_history_search_text_field_height))
                .focusRequester(focusRequester)

            val textStyle = TextStyle(
                color = MangaText_07,
                fontSize = dpToSp(
                    dimensionResource(id = R.dimen.book_purchase_history_search_text_field_text_size)
                ),
                fontWeight = FontWeight.Bold
            )

            // Makes the keyboard show a search action. Together with singleLine, pressing it calls
            // onSearch below instead of inserting a newline.
            val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)

            // The keyboard is hidden before onSearch runs, so the caller's search handling starts
            // with the keyboard already closed.
            val keyboardActions = KeyboardActions(
                onSearch = {
                    keyboardController?.hide()
                    onSearch()
                }
            )

            // A controlled field: it shows only searchWord. If the caller does not feed
            // onSearchWordUpdate's value back into searchWord, typing has no visible effect.
            BasicTextField(
                value = searchWord,
                onValueChange = onSearchWordUpdate,
                modifier = inputTextContainerModifier,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                cursorBrush = SolidColor(MangaText_08),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The outer Box stacks its children rather than placing them side by side,
                        // so this search icon overlaps the text row. The row below relies on its
                        // start padding to keep text clear of the icon.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .wrapContentWidth()
                                .padding(
                                    start = dimensionResource(id = R.dimen.book_purchase_history_search_icon_padding_start)
                                )
                                .align(Alignment.TopStart),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_icon_search_placeholder),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.book_purchase_history_search_icon_size))
                            )
                        }

                        // The start padding leaves room for the search icon and the end padding
                        // leaves room for the clear icon that sits at the end.
                        Row(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.book_purchase_history_search_text_inner_field_margin_start),
                                    end = dimensionResource(id = R.dimen.book_purchase_history_search_text_inner_field_margin_end)
                                )
                                .fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // BasicTextField requires the decoration box to call innerTextField
                            // exactly once; this is where the editable text and cursor are placed.
                            innerTextField()
                        }

                        // Placeholder shown only for empty text. It uses the same start margin as
                        // the text row, so it begins where typed text will begin.
                        if (searchWord.isEmpty()) {
                            Box(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.book_purchase_history_search_text_inner_field_margin_start)
                                    )
                                    .fillMaxHeight()
                                    .wrapContentWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                LMText(
                                    text = stringResource(id = R.string.search_placeholder),
                                    color = MangaText_03,
                                    fontSize = dpToSp(dimensionResource(id = R.dimen.book_purchase_history_search_placeholder_text_size)),
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }

                        // The clear icon shows only when there is text, so it never appears
                        // together with the placeholder.
                        if (searchWord.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .wrapContentWidth()
                                    .align(Alignment.TopEnd),
                                contentAlignment = Alignment.Center
                            ) {
                                // Clearing sends "" through the callback. Once the caller passes
                                // the empty word back, the placeholder and the cancel label
                                // reappear on the next recomposition.
                                Image(
                                    painter = painterResource(id = R.drawable.icon_search_cancel),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .debouncingOnClick(
                                            onClick = {
                                                onSearchWordUpdate("")
                                            })
                                        .padding(horizontal = dimensionResource(id = R.dimen.book_purchase_history_search_cancel_icon_margin))
                                        .width(dimensionResource(id = R.dimen.book_purchase_history_search_cancel_icon_size))
                                        .height(dimensionResource(id = R.dimen.book_purchase_history_search_cancel_icon_size))
                                )
                            }
                        }
                    }
                }
            )

            // The cancel label shows only while the field is empty; with text present, the clear
            // icon is the only control in this row. On click it hides the keyboard, then calls
            // onCancel, then clears the word.
            if (searchWord.isEmpty()) {
                LMText(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .debouncingOnClick(
                            onClick = {
                                keyboardController?.hide()
                                onCancel()
                                onSearchWordUpdate("")
                            })
                        .constrainAs(cancel) {
                            // Vertically centered on the parent and pinned to its end; the text
                            // field's end links to this label's start.
                            centerVerticallyTo(parent)
                            end.linkTo(parent.end)
                        }
                        .padding(start = dimensionResource(id = R.dimen.book_purchase_history_search_cancel_margin_start)),
                    color = MangaText_07,
                    fontSize = dpToSp(dimensionResource(id = R.dimen.book_purchase_history_search_cancel_text_size))
                )
            }

        }
        // Drawn below the ConstraintLayout, inside the Column, so it spans the full width under
        // the padded search row.
        if (showDivider) {
            MangaDivider()
        }
    }
}


/**
 * Chooses between the search bar and the title bar based on isSearchMode; the other layout is not
 * composed at all. In title-bar mode, onBack and showSearchIcon decide whether those controls
 * appear, and onFilterClick is the tap action for the whole bar.
 */
@Composable
fun SearchHeader(
    title: String,
    isSearchMode: Boolean = false,
    searchWord: String = "",
    onSearchWordUpdate: (String) -> Unit,
    onBack: (() -> Unit)?,
    onSearchIconClick: () -> Unit,
    onSearchButtonClick: () -> Unit,
    showDivider: Boolean,
    onFilterClick: (() -> Unit)? = null,
    showSearchIcon: Boolean,
) {
    // The search button maps to onSearch, and onSearchIconClick becomes the cancel action.
    if (isSearchMode) {
        /* SearchMode */
        SearchBar(
            searchWord = searchWord,
            onSearchWordUpdate = onSearchWordUpdate,
            onCancel = onSearchIconClick,
            onSearch = onSearchButtonClick,
            showDivider = showDivider
        )
    } else {
        // The whole bar's click calls onFilterClick only when it is non-null, so passing null
        // leaves taps on empty areas with no effect.
        ConstraintLayout(
            modifier = Modifier
                .debouncingOnClick(
                    onClick = { onFilterClick?.invoke() })
                .height(dimensionResource(id = R.dimen.simple_header_height))
                .fillMaxWidth()
        ) {
            // Five references for the back slot, title, end spacer, search icon and divider; the
            // search icon and divider are only constrained when shown.
            val (back, titleText, endSpacer, searchIcon, divider) = createRefs()

            // With no back handler, a fixed-width Spacer takes the back arrow's place, so the
            // title's start anchor still exists.
            if (onBack != null) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_icon_bar_arrow2),
                    contentDescription = null,
                    modifier = Modifier
                        .debouncingOnClick(
                            onClick = { onBack() })
                        .padding(
                            start = dimensionResource(id = R.dimen.book_purchase_history_back_button_start_margin),
                            end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                        )
                        .fillMaxHeight()
                        .constrainAs(back) {
                            // Only the horizontal start is linked; fillMaxHeight gives the arrow
                            // the bar's full height.
                            start.linkTo(parent.start)
                        },
                    colorFilter = ColorFilter.tint(MangaBg_09)
                )
            } else {
                Spacer(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.common_side_margin),
                            end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                        )
                        .width(dimensionResource(id = R.dimen.header_back_button_width))
                        .constrainAs(back) {
                            start.linkTo(parent.start)
                        }
                )
            }

            // The title is stretched between the back slot's end and the end spacer's start and
            // centered in that span. Long titles stay on one line and end in an ellipsis.
            LMText(
                text = title,
                modifier = Modifier
                    .constrainAs(titleText) {
                        width = Dimension.fillToConstraints
                        centerVerticallyTo(parent)
                        end.linkTo(endSpacer.start)
                        start.linkTo(back.end)
                    },
                color = MangaText_07,
                fontSize = dpToSp(dimensionResource(id = R.dimen.header_title_text_size)),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The search icon links only to the parent's end, on top of the end spacer's area. The
            // title is bounded by the spacer, not the icon, so showing or hiding the icon does not
            // shift the title.
            if (showSearchIcon) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.icon_search_36_2),
                    contentDescription = null,
                    modifier = Modifier
                        .debouncingOnClick(
                            onClick = { onSearchIconClick() })
                        .padding(
                            top = dimensionResource(id = R.dimen.book_purchase_history_header_search_icon_top_margin),
                            end = dimensionResource(id = R.dimen.book_purchase_history_header_search_icon_end_margin)
                        )
                        .constrainAs(searchIcon) {
                            // There is no vertical link, so the icon's vertical position comes
                            // only from its top padding.
                            end.linkTo(parent.end)
                        },
                    colorFilter = ColorFilter.tint(MangaBg_09)
                )
            }

            // This spacer is always present; it reserves the end slot that the title links to,
            // whether or not the search icon is shown.
            Spacer(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(id = R.dimen.header_back_button_width))
                    .constrainAs(endSpacer) {
                        end.linkTo(parent.end)
                    }
            )

            // The divider is linked to the bar's bottom edge only, so it sits at the bottom of the
            // header height.
            if (showDivider) {
                MangaDivider(
                    modifier = Modifier
                        .constrainAs(divider) {
                            bottom.linkTo(parent.bottom)
                        }
                )
            }
        }
    }
}
