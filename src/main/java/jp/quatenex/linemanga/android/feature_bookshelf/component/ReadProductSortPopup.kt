/*
 * Shows a dropdown of bookshelf sort orders and reports the one the user picks.
 * ReadProductSortPopup is driven by a caller-owned isOpen flag. While the flag is true, a
 * focusable popup slides down into place. Setting it false removes the popup and calls onDismiss.
 * Every row is an OrderPopupRow sharing one alpha animatable, so tapping any row fades the whole
 * menu before the choice reaches onSortTap and isOpen is cleared.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp

@Composable
fun OrderPopupRow(
    onChange: (Ordering) -> Unit,
    ordering: Ordering,
    animatable: Animatable<Float, AnimationVector1D>
) {
    // Set by the first tap and never reset, so the effect below starts once per opening of the
    // popup.
    val state = remember { mutableStateOf(false) }

    // Once tapped, fade the popup out before reporting the chosen ordering
    if (state.value) {
        // Keyed on Unit, so recompositions while state is true do not restart it; onChange runs
        // only after the 200 ms fade to 0 completes.
        LaunchedEffect(key1 = Unit, block = {
            animatable.animateTo(0f, tween(200))
            onChange(ordering)
        })
    }

    Box(
        modifier = Modifier
            .debouncingOnClick(onClick = { state.value = true })
            .background(color = MangaBg_01)
            .padding(start = 16.dp)
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        LMText(
            text = stringResource(ordering.menuNameResId),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = MangaText_07,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun ReadProductSortPopup(
    isOpen: MutableState<Boolean>,
    onSortTap: (Ordering) -> Unit,
    showSubscriptions: Boolean,
    onDismiss: (() -> Unit)?
) {
    // Returning before any remember call drops the animatables on close, so a later opening starts
    // again from full alpha and the raised offset. onDismiss runs on every composition that finds
    // the flag false, not just when it changes.
    if (!isOpen.value) {
        onDismiss?.invoke()
        return
    }

    val width = dimensionResource(id = R.dimen.bookshelf_filter_width)
    val widthPx = width.dpToPx()
    // Starts at a vertical distance in pixels equal to the popup width; animating it to 0 drives
    // the downward slide through the negated y offset.
    val offsetAnimatable = remember { Animatable(widthPx) }
    val alphaAnimatable = remember { Animatable(1f) }

    // Slide the popup in from above
    LaunchedEffect(key1 = Unit, block = {
        offsetAnimatable.animateTo(0f, tween(200))
    })

    // Puts the popup's right edge at the side margin; e.g. a 360dp screen, 16dp margin and 160dp
    // width give 360 - 32 - 160 = 168dp, then converted to pixels.
    val x = (LocalConfiguration.current.screenWidthDp.dp - 2 * dimensionResource(id = R.dimen.common_side_margin) - width).dpToPx()
    // Remembered per isOpen instance; the focusable popup calls it on back or an outside tap, and
    // clearing the flag closes the popup.
    val closeRequest = remember(isOpen) { { isOpen.value = false } }
    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(x.toInt(), 20.dp.dpToPx().toInt()),
        onDismissRequest = closeRequest,
        properties = PopupProperties(focusable = true)
    ) {
        Column(
            modifier = 
                Modifier
                    .alpha(alphaAnimatable.value)
                    .offset(x = pxToDp(0f).dp, y = pxToDp(-offsetAnimatable.value).dp)
                    .width(width)
                    .shadow(elevation = 6.dp).clip(RoundedCornerShape(2.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showSubscriptions) {
                for (it in SubscriptionsOrdering.entries) {
                    // Ignores its argument and reports the loop's entry, then clears isOpen so the
                    // popup is removed on the next composition.
                    val dispatcher = remember(onSortTap, it, isOpen) {
                        { _: Ordering ->
                            onSortTap(it)
                            isOpen.value = false
                        }
                    }
                    OrderPopupRow(onChange = dispatcher, ordering = it, animatable = alphaAnimatable)
                }
            } else {
                // Without subscriptions the rows list read-history orderings, wired the same way.
                for (it in ReadHistoryOrdering.entries) {
                    val dispatcher = remember(onSortTap, it, isOpen) {
                        { _: Ordering ->
                            onSortTap(it)
                            isOpen.value = false
                        }
                    }
                    OrderPopupRow(onChange = dispatcher, ordering = it, animatable = alphaAnimatable)
                }
            }
        }
    }
}
