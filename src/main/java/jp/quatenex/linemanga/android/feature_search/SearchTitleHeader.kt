/*
 * Builds the search screen header: a centered title row with an optional menu button, and below it
 * a single-line search field with an optional back arrow and a clear icon. The header keeps no
 * copy of the search word, focus flag or mode. These come from the caller, and every edit, press,
 * clear or keyboard search is reported back through callbacks. Most of these callbacks call
 * onContentTypeChange, which moves the screen between home, history, searching and result modes.
 * The mode decides whether the back arrow, search icon, divider and filled field background
 * appear. When the caller passes isFocusOn as false, the header clears focus and hides the
 * keyboard.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.search.SearchContentType
import jp.quatenex.linemanga.android.ui_core.R as UiCoreR
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.colors.searchClearIconTint
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.MyMenuButton
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

/**
 * Stateless header: searchWord, isFocusOn and currentSearchContentType must be updated by the
 * caller from the callbacks, or the field will not show typed text or change mode. SEARCH_HOME is
 * the idle mode; every other mode shows the back arrow and the divider.
 */
@Composable
fun SearchTitleHeader(
    onBackButtonClick: () -> Unit,
    onMyMenuButtonClick: () -> Unit,
    onSearchWordUpdate: (String) -> Unit,
    onTextFieldPressEvent: (Boolean) -> Unit,
    onClearButtonClick: () -> Unit,
    onContentTypeChange: (SearchContentType) -> Unit,
    onSearch: (SearchItem) -> Unit,
    title: String,
    searchWord: String,
    isFocusOn: Boolean,
    currentSearchContentType: SearchContentType,
    showMyMenuButton: Boolean,
) {
    // The controller may be null, so both uses go through a safe call.
    val keyboard = LocalSoftwareKeyboardController.current
    // Remembered so that the same requester is attached to the field on every recomposition.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    val headerModifier = Modifier
        .height(dimensionResource(R.dimen.search_home_header_search_title_header_height))
        .fillMaxWidth()

    ConstraintLayout(
        modifier = headerModifier
    ) {
        // The header ref is the title row; the back arrow, field and clear row are all anchored
        // below its bottom edge.
        val (
            header,
            backButton,
            searchField,
            clearButton,
            divider,
        ) = createRefs()

        // For example, SEARCH_HISTORY, SEARCH_SEARCHING and SEARCH_RESULT all show the arrow; only
        // SEARCH_HOME hides it.
        val showBackButton = currentSearchContentType != SearchContentType.SEARCH_HOME
        val textFieldSpaceHorizontal =
            dimensionResource(R.dimen.search_home_header_title_header_text_field_space_horizontal)

        if (showBackButton) {
            Image(
                painter = painterResource(R.drawable.ic_icon_bar_arrow),
                contentDescription = null,
                modifier = Modifier
                    .noRippleOnClick { onBackButtonClick() }
                    .padding(
                        start = dimensionResource(R.dimen.common_side_margin),
                        end = dimensionResource(R.dimen.search_home_header_back_button_padding_end)
                    )
                    .width(dimensionResource(R.dimen.header_back_button_width))
                    .fillMaxHeight()
                    .constrainAs(backButton) {
                        // The top link below replaces the top anchor set by centering. The arrow
                        // is therefore centered in the band between the title's bottom and the
                        // parent's bottom.
                        centerVerticallyTo(parent)
                        top.linkTo(header.bottom)
                        start.linkTo(parent.start)
                    })
        }

        TitleHeader(
            modifier = Modifier.constrainAs(header) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            onMyMenuButtonClick = onMyMenuButtonClick,
            title = title,
            showMyMenuButton = showMyMenuButton,
        )

        // Converted from a dimension resource so the typed text and the placeholder, which uses
        // the same conversion, stay the same size.
        val textStyleSearchInputFontSize =
            dpToSp(dimensionResource(R.dimen.search_home_header_search_text_field_text_size))

        val textStyle = TextStyle(
            color = MangaText_07,
            fontSize = textStyleSearchInputFontSize,
            fontWeight = FontWeight.Bold,
        )
        // ImeAction.Search makes the keyboard show a search key, which triggers the onSearch
        // handler below.
        val keyboardOptions = KeyboardOptions.Default.copy(
            autoCorrectEnabled = true,
            imeAction = ImeAction.Search,
        )
        // A word of only spaces, such as "  ", trims to empty and the key does nothing. Otherwise
        // the mode switches to SEARCH_RESULT before the search is emitted, and the Keyword carries
        // the untrimmed word.
        val keyboardAction = KeyboardActions(
            onSearch = {
                if (searchWord.trim().isNotEmpty()) {
                    // Forced clearing drops focus even if a focused node would refuse to release
                    // it.
                    focusManager.clearFocus(true)
                    keyboard?.hide()
                    onContentTypeChange(SearchContentType.SEARCH_RESULT)
                    onSearch(SearchItem.Keyword(searchWord))
                }
            }
        )

        // Shared with the text field so this composable can watch the field's press state.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        val touched by interactionSource.collectIsPressedAsState()
        // Pressing the empty field switches to the search history.
        if (touched && searchWord.isEmpty()) {
            // This runs during composition, so each recomposition while the press lasts and the
            // word is empty sends both callbacks again. The callbacks must tolerate repeats.
            onTextFieldPressEvent(true)
            onContentTypeChange(SearchContentType.SEARCH_HISTORY)
        }

        val cursorBrush = SolidColor(MangaText_08)

        // The extra start padding applies only beside the arrow; without the arrow the field gets
        // a margin from the parent start in its constraints instead.
        val paddingStart = if (showBackButton) {
            dimensionResource(R.dimen.search_home_header_search_text_field_outer_padding_start)
        } else {
            0.dp
        }

        // The filled background shows only in idle home mode. Focusing the field or leaving home
        // mode makes it transparent.
        val backgroundColor =
            if (isFocusOn || currentSearchContentType != SearchContentType.SEARCH_HOME) {
                Color.Transparent
            } else {
                MangaBg_22
            }

        // Each edit forwards the raw text first, then picks a mode. Typing "a" gives
        // SEARCH_SEARCHING; deleting back to "" or " " gives SEARCH_HISTORY.
        BasicTextField(
            value = searchWord,
            onValueChange = {
                onSearchWordUpdate(it)
                if (it.trim().isEmpty()) {
                    onContentTypeChange(SearchContentType.SEARCH_HISTORY)
                } else {
                    onContentTypeChange(SearchContentType.SEARCH_SEARCHING)
                }
            },
            modifier = Modifier
                .height(dimensionResource(R.dimen.search_home_header_search_header_height))
                .padding(
                    start = paddingStart,
                    top = dimensionResource(R.dimen.search_home_header_search_text_field_outer_padding_top),
                    bottom = dimensionResource(R.dimen.search_home_header_search_text_field_outer_padding_bottom)
                )
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(
                        dimensionResource(R.dimen.search_home_header_search_text_field_outer_radius)
                    )
                )
                .onFocusChanged {
                    // Reports both gaining and losing focus, whereas the press handler above only
                    // ever reports true.
                    onTextFieldPressEvent(it.isFocused)
                }
                .constrainAs(searchField) {
                    // Same centering override as the arrow. The start follows the arrow when it is
                    // shown, the end stops at the clear row, and fillToConstraints stretches the
                    // field across the gap.
                    centerVerticallyTo(parent)
                    top.linkTo(header.bottom)
                    if (showBackButton) {
                        start.linkTo(backButton.end)
                    } else {
                        start.linkTo(parent.start, margin = textFieldSpaceHorizontal)
                    }
                    end.linkTo(
                        clearButton.start
                    )
                    width = Dimension.fillToConstraints
                }
                .focusRequester(focusRequester),
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardAction,
            singleLine = true,
            maxLines = 1,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The magnifier icon appears only in home mode. Otherwise the text starts at
                    // the row's start, after the text area's own padding.
                    if (currentSearchContentType == SearchContentType.SEARCH_HOME) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(
                                    start = dimensionResource(R.dimen.search_home_header_search_icon_padding_start)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_icon_search_placeholder),
                                contentDescription = null
                            )
                        }
                    }
                    // weight(1f) gives the text area all row width left after the optional icon.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimensionResource(R.dimen.search_home_header_search_text_field_padding_start))
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The placeholder and innerTextField share a TopStart box, so the hint is
                        // drawn beneath the cursor only while the word is empty.
                        if (searchWord.isEmpty()) {
                            // The idle color MangaText_03 applies only when unfocused in home
                            // mode; any focus or other mode uses MangaText_02.
                            LMText(
                                text = stringResource(R.string.search_placeholder),
                                modifier = Modifier.padding(
                                    start = dimensionResource(R.dimen.search_home_header_search_text_field_placeholder_padding_start)
                                ),
                                color = if (!isFocusOn && currentSearchContentType == SearchContentType.SEARCH_HOME) {
                                    MangaText_03
                                } else {
                                    MangaText_02
                                },
                                fontSize = dpToSp(dimensionResource(R.dimen.search_home_header_search_text_field_text_size)),
                                fontWeight = FontWeight.Bold
                            )
                        }
                        innerTextField()
                    }
                }
            }
        )

        // The row wraps its content and its start edge bounds the field, so showing or hiding the
        // icon changes the field's width.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .constrainAs(clearButton) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check is not trimmed, so a word of only spaces still shows the clear icon.
            // Without the icon, a single spacer keeps a gap at the end.
            if (searchWord.isNotEmpty()) {
                Spacer(Modifier.width(dimensionResource(R.dimen.search_home_header_clear_icon_space_start)))
                Image(
                    painter = painterResource(R.drawable.ic_icon_search_clear),
                    modifier = Modifier
                        .debouncingOnClick {
                            // The word is cleared, then the mode changes to history. The debounced
                            // click drops taps that come too close together.
                            onClearButtonClick()
                            onContentTypeChange(SearchContentType.SEARCH_HISTORY)
                        }
                        .width(dimensionResource(R.dimen.search_home_header_clear_icon_size))
                        .height(dimensionResource(R.dimen.search_home_header_clear_icon_size)),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(searchClearIconTint)
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.search_home_header_clear_icon_space_end)))
            } else {
                Spacer(Modifier.width(dimensionResource(R.dimen.search_home_header_without_clear_icon_space_end)))
            }
        }

        // Shown outside home mode. It is pinned only to the parent bottom, with no horizontal
        // links.
        if (currentSearchContentType != SearchContentType.SEARCH_HOME) {
            MangaDivider(modifier = Modifier.constrainAs(divider) {
                bottom.linkTo(parent.bottom)
            })
        }
    }
    // Checked on every recomposition after the layout. When the caller turns focus off, this drops
    // it and hides the keyboard, and onFocusChanged then reports false back.
    if (!isFocusOn) {
        focusManager.clearFocus(true)
        keyboard?.hide()
    }
}

/**
 * A fixed-height row with a title centered across the full width and the menu button anchored at
 * the end edge.
 */
@Composable
fun TitleHeader(
    modifier: Modifier,
    onMyMenuButtonClick: () -> Unit,
    title: String,
    showMyMenuButton: Boolean,
) {
    ConstraintLayout(
        modifier = modifier
            .height(dimensionResource(R.dimen.simple_header_height))
            .fillMaxWidth()
    ) {
        val (header, menuButton) = createRefs()

        // Taken from the shared UI module's resources, unlike the search dimensions, which come
        // from this module's R.
        val textSize = dpToSp(dimensionResource(UiCoreR.dimen.header_title_text_size))

        // The title is constrained to both parent edges with fillToConstraints, so centering uses
        // the whole width. Long titles are cut to one line with an ellipsis.
        LMText(
            modifier = Modifier.constrainAs(header) {
                width = Dimension.fillToConstraints
                centerVerticallyTo(parent)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                start.linkTo(parent.start)
            },
            text = title,
            color = MangaText_07,
            fontSize = textSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The flag is passed straight to MyMenuButton; this layout always anchors the button to
        // the end edge with its own end padding.
        MyMenuButton(
            showMyMenuButton,
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.menu_header_my_menu_button_padding_end))
                .constrainAs(menuButton) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            onClick = onMyMenuButtonClick
        )
    }
}
