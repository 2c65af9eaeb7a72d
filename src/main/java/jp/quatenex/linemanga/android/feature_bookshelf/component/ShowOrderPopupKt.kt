/*
 * Shows a popup that offers each AddToBookshelfSortType as a row and reports the one the user
 * picks. While isOpen is true, ShowOrderPopup shows a focusable popup at the top end, 80dp down,
 * which slides into place over 200 ms. Every OrderPopupRow shares the popup's alpha Animatable. A
 * tap fades the whole popup out, then closes it through isOpen and forwards the chosen type. Once
 * isOpen is false, composition shows nothing and calls onDismiss.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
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
    onSortSelected: (AddToBookshelfSortType) -> Unit,
    type: AddToBookshelfSortType,
    animatable: Animatable<Float, AnimationVector1D>
) {
    // The tap only flips this remembered flag, because the click handler cannot suspend. The fade
    // is then started from composition below.
    val isTapped = remember { mutableStateOf(false) }

    if (isTapped.value) {
        // Keyed on Unit, the effect starts once when isTapped first becomes true and keeps running
        // while the row stays composed. Repeated taps set the same value and do not restart it.
        LaunchedEffect(Unit) {
            // Fades the popup out, then reports the selection once
            animatable.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 200
                )
            )
            onSortSelected(type)
        }
    }

    Box(
        modifier = Modifier
            .debouncingOnClick(onClick = { isTapped.value = true }, true)
            .background(MangaBg_01)
            .padding(start = 16.dp)
            .fillMaxWidth()
            .height(48.dp)
    ) {

        // The when is exhaustive over the enum, so every entry needs a label here or the code does
        // not compile.
        val text = when (type) {
            AddToBookshelfSortType.PRODUCT_NAME -> stringResource(id = R.string.order_alphabetical)
            AddToBookshelfSortType.PURCHASE_DATE -> stringResource(id = R.string.order_recent)
        }

        LMText(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = MangaText_07,
            fontSize = dpToSp(13.dp),
            textAlign = TextAlign.Start

        )
    }
}

@Composable
fun ShowOrderPopup(
    isOpen: MutableState<Boolean>,
    onOrderTap: (AddToBookshelfSortType) -> Unit,
    onDismiss: (() -> Unit)?,
) {

    // onDismiss runs on each composition in which isOpen is false, not only when it changes. That
    // includes the first composition if the popup starts closed.
    if (!isOpen.value) {
        onDismiss?.invoke()
        return
    }

    val width = dimensionResource(id = R.dimen.bookshelf_filter_width)

    // The panel's own width in pixels is the starting slide distance.
    val widthPx = dpToPx(width)
    // The remember has no key, so widthPx is captured only on first composition.
    val animatableOffset = remember {
        Animatable(
            widthPx
        )
    }

    val animatableAlpha = remember {
        Animatable(
            1f
        )
    }


    // Slides the offset from the full width down to 0 over 200 ms when the popup first appears.
    LaunchedEffect(Unit) {
        animatableOffset.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 200
            )
        )
    }

    // A tap outside or a back press sets isOpen to false at once, with no fade and no sort
    // reported.
    Popup(
        alignment = Alignment.TopEnd,
        offset = IntOffset(
            x = 0,
            y = dpToPx(80.dp).toInt()
        ),
        onDismissRequest = {
            isOpen.value = false
        },
        properties = PopupProperties(
            focusable = true
        )
    ) {
        // The same value is applied as +x and -y. For example, with a width of 200 px the panel
        // starts 200 px right and 200 px up and moves diagonally to its resting spot.
        Column(
            modifier = 
                Modifier
                    .alpha(animatableAlpha.value)
                    .offset(x = pxToDp(animatableOffset.value).dp, y = pxToDp(-animatableOffset.value).dp)
                    .width(width)
                    .shadow(elevation = 6.dp).clip(RoundedCornerShape(2.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every row gets the same animatableAlpha, so tapping any row fades the entire column,
            // not just that row.
            AddToBookshelfSortType.entries.forEach {
                // This callback runs only after the 200 ms fade finishes. It closes the popup
                // first and then passes the type to onOrderTap.
                OrderPopupRow(
                    onSortSelected = {
                        isOpen.value = false
                        onOrderTap(it)
                    },
                    type = it,
                    animatable = animatableAlpha
                )
            }
        }
    }
}
