/*
 * Draws a book store top bar with a centred row of gender tabs, a menu button at the end, and a
 * divider once the content is scrolled. One rounded background pill is drawn behind the tabs and
 * slid sideways by an Animatable so it sits under the selected tab. Tab width, height, spacing,
 * corner radius and font size all animate between a normal and a scrolled size over 200 ms. A tab
 * click only calls onTabClick; the caller must pass the new gender back as selectedGender, which
 * re-keys the index state and starts the slide.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.MyMenuButton
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import kotlin.math.roundToInt

/**
 * Fills the width at the top bar height; isScrolled is passed down to resize the tabs and also
 * adds the bottom divider.
 */
@Composable
fun BookStoreHeader(
    isScrolled: Boolean,
    showMyMenuBadge: Boolean,
    gender: Gender,
    modifier: Modifier,
    onMyMenuButtonClick: () -> Unit,
    onTabClick: (Gender) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(CoreR.dimen.top_bar_height)),
        contentAlignment = Alignment.TopStart,
    ) {
        BookStoreTabList(
            selectedGender = gender,
            modifier = Modifier.Companion.align(Alignment.Center),
            isScrolled = isScrolled,
            onTabClick = onTabClick
        )

        MyMenuButton(
            showBadge = showMyMenuBadge,
            modifier = Modifier
                .align(Alignment.Companion.CenterEnd)
                .padding(end = dimensionResource(R.dimen.menu_header_my_menu_button_padding_end)),
            onClick = onMyMenuButtonClick
        )
        // The divider marks the bar's edge only while content is scrolled under it.
        if (isScrolled) {
            MangaDivider(modifier = Modifier.align(Alignment.Companion.BottomCenter))
        }
    }
}

@Composable
fun BookStoreTabList(
    modifier: Modifier,
    selectedGender: Gender,
    isScrolled: Boolean,
    onTabClick: (Gender) -> Unit
) {
    // Index the pill offset is measured from: the target is (space + tabWidth) × (selectedIndex −
    // scrollIndex) in pixels, e.g. space 8 dp and width 60 dp at density 2, going from 0 to 2
    // gives (16 + 120) × 2 = 272 px.
    var scrollIndex = 0
    // Stays true until the first selection effect has run; it makes the first move instant and
    // keeps the isScrolled effect from running before then.
    val isForceScroll = remember { mutableStateOf(true) }
    val list = GenderList.DEFAULT.genders

    // Keyed on selectedGender so each new gender makes a fresh state; indexOf gives −1 for a
    // gender not in the list.
    val selectedIndex = remember(selectedGender) {
        mutableIntStateOf(list.indexOf(selectedGender))
    }

    val space = dimensionResource(
        if (isScrolled) R.dimen.tankobon_header_tab_horizontal_padding_scrolled
        else R.dimen.tankobon_header_tab_horizontal_padding
    )

    // Only the spacers use the animated space; the offset effects below use the target space.
    val animatedSpace = animateDpAsState(
        targetValue = space,
        animationSpec = tween(200),
        label = "tankobon_tab_space_value",
    )

    // Horizontal pixel offset of the pill from the row start, remembered across recompositions.
    val offsetAnimatable = remember { Animatable(0f) }
    val density = LocalDensity.current

    val tabWidth = dimensionResource(
        if (isScrolled) R.dimen.top_bar_tab_width_scrolled
        else R.dimen.top_bar_tab_width
    )

    val animatedTabWidth = animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(200),
        label = "tankobon_tab_width_value",
    )

    val tabHeight = dimensionResource(
        if (isScrolled) R.dimen.top_bar_tab_height_scrolled
        else R.dimen.top_bar_tab_height
    )

    val animatedTabHeight = animateDpAsState(
        targetValue = tabHeight,
        animationSpec = tween(200),
        label = "tankobon_tab_height_value",
    )
    val animatedRadius = animateDpAsState(
        targetValue = dimensionResource(
            if (isScrolled) R.dimen.top_bar_tab_radius_scrolled
            else R.dimen.top_bar_tab_radius
        ),
        animationSpec = tween(200),
        label = "tankobon_tab_corner_radius_value",
    )
    // Recomputed each recomposition from the animating dp, so the pill's corners follow the radius
    // animation.
    val cornerRadius = CornerRadius(with(density) { animatedRadius.value.toPx() })

    // Runs on first composition and whenever the selected index changes.
    LaunchedEffect(selectedIndex.intValue) {
        if (!isForceScroll.value) {
            offsetAnimatable.animateTo(
                with(density) {
                    (space.toPx() + tabWidth.toPx()) * (selectedIndex.intValue - scrollIndex)
                },
                animationSpec = tween(200)
            )
        } else {
            // 初回は選択中のタブへアニメーションせずに移動させる
            offsetAnimatable.animateTo(
                with(density) {
                    (space.toPx() + tabWidth.toPx()) * (selectedIndex.intValue - scrollIndex)
                },
                animationSpec = tween(0)
            )
        }
        // From here on, later selections animate instead of jumping.
        isForceScroll.value = false
        scrollIndex = selectedIndex.intValue
    }

    // When the scrolled state flips, tab width and space change, so the pill is re-aimed with the
    // new target sizes; skipped until the selection effect has placed it once.
    LaunchedEffect(isScrolled) {
        if (isForceScroll.value) return@LaunchedEffect

        offsetAnimatable.animateTo(
            with(density) {
                (tabWidth.toPx() + space.toPx()) * (selectedIndex.intValue - scrollIndex)
            },
            animationSpec = tween(200)
        )
    }

    // Stacks the pill under the tab row; with TopStart alignment an offset of 0 puts the pill at
    // the row's left edge.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        val backgroundColor = MangaBg_09
        // The pill has no content; its layout forces it to the same animated size as each tab, so
        // it covers a tab exactly during the resize.
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetAnimatable.value.roundToInt(), 0) }
                .drawWithContent {
                    // Background is drawn first so any content would appear over it.
                    drawRoundRect(color = backgroundColor, cornerRadius = cornerRadius)
                    drawContent()
                }
                .layout { measurable, _ ->
                    val width = with(density) { animatedTabWidth.value.roundToPx() }
                    val height = with(density) { animatedTabHeight.value.roundToPx() }
                    // Fixed constraints ignore the incoming ones, so the pill and the tabs always
                    // share one size.
                    val placeable = measurable.measure(Constraints.fixed(width, height))
                    layout(width, height) { placeable.place(0, 0) }
                },
        )

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tabs are placed in list order, the same order the index arithmetic for the pill
            // offset assumes.
            list.forEachIndexed { index, genderEntity ->
                val title = stringResource(genderEntity.nameResource)
                // Selection for colour is taken from selectedGender directly, not from
                // selectedIndex.
                val isSelected = selectedGender == genderEntity

                BookStoreTab(
                    modifier = Modifier.layout { measurable, _ ->
                        val width = with(density) { animatedTabWidth.value.roundToPx() }
                        val height = with(density) { animatedTabHeight.value.roundToPx() }
                        val placeable = measurable.measure(Constraints.fixed(width, height))
                        layout(width, height) { placeable.place(0, 0) }
                    },
                    title = title,
                    isSelected = isSelected,
                    isScrolled = isScrolled,
                    isInstant = isForceScroll.value,
                    onClick = { onTabClick(genderEntity) },
                )

                // Spacers go only between tabs, so each index step is one tab width plus one
                // space, matching the offset formula.
                if (index != list.lastIndex) {
                    Spacer(Modifier.width(animatedSpace.value))
                }
            }
        }
    }
}

/**
 * A ripple-free clickable box that centres one bold, single-line label.
 */
@Composable
fun BookStoreTab(
    title: String,
    isSelected: Boolean,
    isScrolled: Boolean,
    isInstant: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .noRippleOnClick(onClick = { onClick() }),
        contentAlignment = Alignment.Center,
    ) {
        // Font size is animated as dp and turned into sp with dpToSp when the text is drawn.
        val fontSize = animateDpAsState(
            targetValue = dimensionResource(
                if (isScrolled) R.dimen.tankobon_header_tab_font_size_scrolled else R.dimen.tankobon_header_tab_font_size
            ),
            animationSpec = tween(200),
            label = "tankobon_tab_font_value",
        )

        // Selected text uses MangaText_01, others surfaceColor; isInstant uses a zero-length tween
        // so the first colours are not faded in.
        val color = animateColorAsState(
            targetValue = if (isSelected) {
                MangaText_01
            } else {
                surfaceColor
            },
            animationSpec = if (isInstant) tween(0) else tween(200),
            label = "tankobon_tab_font_color",
        )

        // Raised by 1 dp from the box centre.
        LMText(
            modifier = Modifier.offset(0.dp, (-1).dp),
            text = title,
            color = color.value,
            fontSize = dpToSp(fontSize.value),
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
            maxLines = 1
        )
    }
}
