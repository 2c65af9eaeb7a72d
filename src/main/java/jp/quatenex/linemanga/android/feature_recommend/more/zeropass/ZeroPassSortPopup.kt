/*
 * Shows a focusable popup that lists every Gender value as a tappable row for choosing a sort.
 * ZeroPassSortPopup is driven by the caller's isOpen state. While it is true, the column slides
 * down into place and one shared alpha Animatable is passed to each OrderPopupRow. A tapped row
 * fades that shared alpha to zero over 200 ms, then reports its Gender, and the popup closes
 * itself by setting isOpen to false.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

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
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp

@Suppress("DEPRECATION", "UNUSED_PARAMETER")
@Composable
internal fun OrderPopupRow(
    onSelect: (Gender) -> Unit,
    gender: Gender,
    alphaAnimatable: Animatable<Float, AnimationVector1D>,
) {
    // Set by a click and never reset, so the effect below enters composition only after the first
    // tap and runs only once for this row.
    val anyClick = remember { mutableStateOf(false) }
    if (anyClick.value) {
        LaunchedEffect(Unit) {
            // The alpha belongs to the whole popup, so this fades every row together, and onSelect
            // runs only after the 200 ms fade finishes.
            alphaAnimatable.animateTo(
                targetValue = 0f,
                animationSpec = tween(200),
            )
            onSelect(gender)
        }
    }
    Box(
        modifier = Modifier
            .debouncingOnClick({ anyClick.value = true }, true)
            .background(MangaBg_01)
            .padding(start = 16.dp)
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        LMText(
            text = stringResource(gender.nameResource),
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            fontSize = 13.dp.dpToSp(),
            color = MangaText_07,
            textAlign = TextAlign.Start,
        )
    }
}

@Suppress("DEPRECATION", "UNUSED_PARAMETER")
@Composable
fun ZeroPassSortPopup(
    isOpen: MutableState<Boolean>,
    onSortTap: (Gender) -> Unit,
    onDismiss: (() -> Unit)?,
) {
    // Runs on every composition where isOpen is false, not only when it changes, so onDismiss may
    // be called repeatedly.
    if (!isOpen.value) {
        onDismiss?.invoke()
        return
    }

    val filterW = dimensionResource(R.dimen.bookshelf_filter_width)
    val filterWidthPx = filterW.dpToPx()
    // Slides in from above: offset starts at the filter width and animates to 0
    val offsetAnimatable = remember { Animatable(filterWidthPx) }
    val alphaAnimatable = remember { Animatable(1f) }
    // Keyed on Unit, so the slide plays once per opening; the early return drops these remembered
    // Animatables, and the next opening starts again from full offset and full alpha.
    LaunchedEffect(Unit) {
        offsetAnimatable.animateTo(0f, tween(200))
    }

    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(0, 41.dp.dpToPx().toInt()),
        onDismissRequest = { isOpen.value = false },
        properties = PopupProperties(focusable = true),
    ) {
        Column(
            modifier = Modifier
                .alpha(alphaAnimatable.value)
                .offset(x = pxToDp(0f).dp, y = -pxToDp(offsetAnimatable.value).dp)
                .width(filterW)
                .shadow(6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Adds one row per Gender entry, in declaration order. Selecting a row forwards its
            // value to onSortTap and then closes the popup.
            Gender.entries.forEach { sort ->
                OrderPopupRow(
                    onSelect = { genderValue -> onSortTap(genderValue); isOpen.value = false },
                    gender = sort,
                    alphaAnimatable = alphaAnimatable,
                )
            }
        }
    }
}
