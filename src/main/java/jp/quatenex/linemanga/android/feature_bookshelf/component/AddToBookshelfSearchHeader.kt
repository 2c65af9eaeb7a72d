/*
 * Draws a two-layer header for adding to the bookshelf: a title bar with back and search buttons,
 * and a search bar with a text field and a cancel action, stacked in one Box. Only one bar is on
 * screen at a time, because each is shifted sideways by an x offset held in its own Animatable and
 * driven by the saveable flag isSearchActivated. Tapping the search icon sets the flag, which
 * slides the title bar off to the left and the search bar in from the right, then focuses the
 * field and opens the keyboard. Cancel clears the flag and reverses this. The caller owns the
 * search text: it passes searchWord in and receives every edit through onSearchWordUpdate.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.R as CoreR

/**
 * searchWord is shown as-is in the field and decides between the cancel label and a spacer. When
 * isSearchEmpty is true the search icon is not drawn, so the search bar cannot be opened from
 * here.
 */
@Composable
fun AddToBookshelfSearchHeader(onBackButtonClick: () -> Unit, onSearchWordUpdate: (String) -> Unit, searchWord: String, isSearchEmpty: Boolean) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember(::FocusRequester)
    // The full screen width in pixels. A search bar offset by this much sits just past the right
    // edge, and a title bar offset by its negative sits just past the left edge. For example, if
    // dpToPx turns a 360 dp screen into 1080, the search bar rests at x = 1080 and the title bar
    // moves to x = -1080.
    val searchHiddenOffset = screenWidthDp.dp.dpToPx()
    // Both Animatables start from fixed values, with the search bar hidden and the title bar at 0,
    // so after recreation the saved state below must move them back into place.
    val searchOffsetXAnimatable = remember { Animatable(searchHiddenOffset) }
    val searchFadeAlphaAnimatable = remember { Animatable(0f) }
    // Saveable, so an open search bar stays open across configuration changes.
    var isSearchActivated by rememberSaveable { mutableStateOf(false) }
    // Holds the search bar's final offset after each animation. A saved value of 0 tells the
    // activation effect that the bar was already open before recreation.
    var searchOffsetX by rememberSaveable { mutableStateOf(searchHiddenOffset) }
    var searchFadeAlpha by rememberSaveable { mutableStateOf(0f) }

    // The LaunchedEffect(Unit) blocks of a branch enter the composition whenever the flag flips,
    // so they start once per change, and the blocks of the previous branch are cancelled.
    if (isSearchActivated) {
        LaunchedEffect(Unit) {
            if (searchOffsetX == 0f) {
                // Already open: snap into place without requesting focus
                searchOffsetXAnimatable.animateTo(0f, tween(1))
            } else {
                // Focus and the keyboard are requested only after the 300 ms slide finishes, since
                // animateTo suspends until the animation ends.
                searchOffsetXAnimatable.animateTo(0f, tween(300))
                focusRequester.requestFocus()
                keyboardController?.show()
            }
            // Recording the end value makes a later recreation take the snap path above.
            searchOffsetX = searchOffsetXAnimatable.value
        }
        LaunchedEffect(Unit) {
            // Runs alongside the search bar effect and slides the title bar left by a full screen
            // width over the same 300 ms.
            searchFadeAlphaAnimatable.animateTo(-searchHiddenOffset, tween(300))
            searchFadeAlpha = searchFadeAlphaAnimatable.value
        }
    } else {
        LaunchedEffect(Unit) {
            // Closing hides the search bar almost at once with tween(1), while the title bar takes
            // 300 ms to slide back over the emptied area.
            searchOffsetXAnimatable.animateTo(searchHiddenOffset, tween(1))
            searchOffsetX = searchOffsetXAnimatable.value
        }
        LaunchedEffect(Unit) {
            searchFadeAlphaAnimatable.animateTo(0f, tween(300))
            searchFadeAlpha = searchFadeAlphaAnimatable.value
        }
    }

    // Both bars share the same height and width and overlap, so only their x offsets decide which
    // one is visible.
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.simple_header_height))
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Title bar layer. Its offset reads searchFadeAlphaAnimatable directly, so every animation
        // frame moves it, converted from pixels to dp by pxToDp.
        ConstraintLayout(
            modifier = Modifier
                .height(dimensionResource(R.dimen.simple_header_height))
                .fillMaxWidth()
                .offset(x = pxToDp(searchFadeAlphaAnimatable.value).dp),
        ) {
            val (backButton, title, divider, searchButton) = createRefs()
            Image(
                painter = painterResource(R.drawable.ic_icon_bar_arrow),
                contentDescription = null,
                modifier = Modifier
                    .noRippleOnClick({ onBackButtonClick() })
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(R.dimen.header_back_button_width))
                    .fillMaxHeight()
                    .constrainAs(backButton) {}
            )
            LMText(
                text = stringResource(R.string.add_to_bookshelf),
                color = MangaText_07,
                fontSize = dimensionResource(CoreR.dimen.header_title_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.constrainAs(title) {}, )
            // Setting the flag triggers the opening effects above.
            if(!isSearchEmpty) Image(
                painter = painterResource(R.drawable.topbar_icon_search), contentDescription = null,
                modifier = Modifier
                    .debouncingOnClick { isSearchActivated = true }
                    .padding(
                        start = dimensionResource(id = R.dimen.header_back_button_padding_end),
                        end = dimensionResource(id = R.dimen.common_side_margin)
                    )
                    .width(dimensionResource(R.dimen.header_back_button_width))
                    .fillMaxHeight()
                    .constrainAs(searchButton) {}
            )
            MangaDivider(
                modifier = Modifier
                    .constrainAs(divider) {}
            )
        }
        // Search bar layer, moved by searchOffsetXAnimatable with the same pixel-to-dp conversion
        // as the title bar.
        ConstraintLayout(
            modifier = Modifier
                .height(dimensionResource(R.dimen.simple_header_height))
                .fillMaxWidth()
                .offset(x = pxToDp(searchOffsetXAnimatable.value).dp),
        ) {
            val (divider, cancelButton, searchInputText) = createRefs()
            // The field always shows searchWord, so a keystroke appears only once the caller
            // passes the new text back. The keyboard's search action only hides the keyboard;
            // results follow from the text sent through onSearchWordUpdate.
            BasicTextField(
                value = searchWord,
                onValueChange = { onSearchWordUpdate(it) },
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.common_side_margin))
                    .background(MangaBg_05)
                    .constrainAs(searchInputText) {
                        // The field ends where cancelButton starts, so either the cancel label or
                        // the spacer must always be bound to that reference.
                        end.linkTo(cancelButton.start)
                    }
                    .height(30.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = MangaText_07,
                    fontSize = 14.dp.dpToSp(),
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    autoCorrectEnabled = true,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        keyboardController?.hide()
                    }
                ),
                singleLine = true,
                maxLines = 1,
                cursorBrush = SolidColor(MangaText_08),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        innerTextField()
                    }
                }
            )
            // The cancel label is offered only while the field is empty. Once text is entered, a
            // spacer the width of the side margin takes its place under the same reference.
            if(searchWord.isEmpty()) LMText(
                modifier = Modifier
                    .noRippleOnClick({
                        // Closes the keyboard and clears the flag, which starts the closing
                        // effects. The search text is left unchanged, because onSearchWordUpdate
                        // is not called here.
                        keyboardController?.hide()
                        isSearchActivated = false
                    })
                    .constrainAs(cancelButton) {}
                    .padding(start = 8.dp, end = dimensionResource(id = R.dimen.common_side_margin)),
                text = stringResource(R.string.cancel),
                color = MangaText_07,
                fontSize = 13.dp.dpToSp(),
            )
            else Spacer(
                modifier = Modifier
                    .constrainAs(cancelButton) {}
                    .width(width = dimensionResource(id = R.dimen.common_side_margin))
            )
            MangaDivider(
                modifier = Modifier
                    .constrainAs(divider) {}
            )
        }
    }
}
