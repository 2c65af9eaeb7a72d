/*
 * Renders a recommendation card that shows a thumbnail with a catch copy, a title and an optional
 * note line stacked to its right. PickUpCatchCopyLayout works out the thumbnail width and the
 * tablet or phone mode, then passes the item's fields to CatchCopyItem. CatchCopyItem draws the
 * clickable, padded and coloured container and hands the inner layout to CatchCopyThumbnail.
 * CatchCopyThumbnail positions everything with ConstraintLayout and draws the note through
 * CatchCopyText only when a campaign description or a genre name exists. The only state kept is a
 * remembered click lambda.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import app.layout.modifier.RecommendClickAction
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04

import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_45
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ProductThumbnailUtil
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

/**
 * Draws a single-line note that is cut with an ellipsis, or draws nothing when noteText is null.
 * Its width and start padding use the same dimensions as the catch copy, so the note lines up with
 * the other texts in the column.
 */
@Composable
@JvmName("CatchCopyText")
fun CatchCopyText(
    modifier: Modifier,
    noteText: String?,
    noteTextColor: Color,
) {
    noteText?.let {
        LMText(
            noteText,
            modifier = modifier.width(dimensionResource(R.dimen.recommend_home_pick_up_catch_copy_catch_copy_width))
                .wrapContentHeight()
                .padding(start = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_texts_margin_start)),
            color = noteTextColor,
            fontSize = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_note_text_size).dpToSp(),
            letterSpacing = (-0.01f).dp.dpToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Wraps the card in a full-width column. On tablets the content is centred and given a fixed
 * width; on phones it starts at the leading edge, wraps its width, and gets a border.
 */
@Composable
@JvmName("CatchCopyItem")
fun CatchCopyItem(
    modifier: Modifier,
    isTablet: Boolean,
    thumbnail: Thumbnail?,
    catchCopyText: String?,
    titleText: String?,
    genreName: String?,
    noteText: String?,
    thumbnailWidth: Dp,
    onClick: RecommendClickAction
) {
    val horizontalAlignment = if (isTablet) {
        Alignment.CenterHorizontally
    } else {
        Alignment.Start
    }
    val verticalPadding = dimensionResource(R.dimen.recommend_home_pick_up_catch_copy_margin_vertical)
    // Phones get a 1dp MangaLine_04 border and tablets an empty Modifier. The border comes after
    // the padding and background, so it outlines the background area inside the vertical padding.
    val tabletMargin = if (isTablet) Modifier else Modifier.border(1.dp, MangaLine_04)
    // Keyed on onClick, so a new lambda is built only when the caller passes a different action.
    val onItemClick: () -> Unit = remember(onClick) {
        { onClick.invoke() }
    }

    // Modifier order matters here. Background, border and click all come after the vertical
    // padding, so the padding strips are neither painted nor clickable. Clicks go through
    // debouncingOnClick rather than a plain clickable.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = verticalPadding)
            .background(MangaBg_45)
            .then(tabletMargin)
            .debouncingOnClick(
                enabled = true,
                onClick = { onItemClick.invoke(); Unit }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // Gives the inner layout a fixed width on tablets so it can be centred by the column;
        // phones let it take the width of its content.
        val tabletWidthStyle = if (isTablet) {
            Modifier.width(dimensionResource(R.dimen.recommend_home_pick_up_catch_copy_width))
        } else {
            Modifier.wrapContentWidth()
        }
        CatchCopyThumbnail(
            tabletWidthStyle,
            thumbnail,
            catchCopyText,
            titleText,
            genreName,
            noteText,
            thumbnailWidth
        )
    }
}

/**
 * Places the thumbnail at the parent's top-start and builds a text column to its right from the
 * catch copy, the title and the note. The vertical padding is applied inside whatever width
 * modifier the caller passes.
 */
@Composable
@JvmName("CatchCopyThumbnail")
fun CatchCopyThumbnail(
    modifier: Modifier,
    thumbnail: Thumbnail?,
    catchCopyText: String?,
    titleText: String?,
    genreName: String?,
    noteText: String?,
    thumbnailWidth: Dp
) {
    val vertical = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_padding_vertical)
    ConstraintLayout(
        modifier = modifier
            .wrapContentHeight()
            .padding(vertical = vertical),
    ) {
        // noteTextRef is always created, but it stays unattached when neither a note nor a genre
        // is present.
        val (thumbnailRef, catchCopyTextRef, titleTextRef, noteTextRef) = createRefs()
        val textsWidth = dimensionResource(R.dimen.recommend_home_pick_up_catch_copy_catch_copy_width)
        val textsMarginStart = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_texts_margin_start)

        // サムネイル
        ThumbnailItem(
            url = thumbnail?.url,
            modifier = Modifier.constrainAs(thumbnailRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }.width(thumbnailWidth)
        )

        // The packed chain keeps the three texts next to each other as one group, instead of
        // spreading them over the layout's height.
        createVerticalChain(
            catchCopyTextRef,
            titleTextRef,
            noteTextRef,
            chainStyle = ChainStyle.Packed
        )

        // キャッチコピー
        LMText(
            catchCopyText.toString(),
            modifier = Modifier
                .constrainAs(catchCopyTextRef) {
                    // As the head of the chain, the catch copy starts at the thumbnail's end. It
                    // is tied to the parent top and to the title's top. It may wrap to three
                    // lines, and its font padding is removed so that the line height set by the
                    // dimension alone decides the spacing.
                    start.linkTo(thumbnailRef.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(titleTextRef.top)
                }
                .width(textsWidth)
                .wrapContentHeight()
                .padding(
                    start = textsMarginStart,
                    bottom = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_catch_copy_margin_bottom),
                ),
            style = TextStyle(
                lineHeight = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_catch_copy_text_line_height).dpToSp(),
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            ),
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_catch_copy_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            maxLines = 3,
        )

        // タイトル
        LMText(
            titleText.toString(),
            modifier = Modifier
                .constrainAs(titleTextRef) {
                    // The title takes the catch copy's start edge and sits below it, with an extra
                    // 8dp top padding. It repeats textsMarginStart because padding is per
                    // composable and is not inherited.
                    start.linkTo(catchCopyTextRef.start)
                    top.linkTo(catchCopyTextRef.bottom)
                }
                .width(textsWidth)
                .wrapContentHeight()
                .padding(start = textsMarginStart, top = 8.dp),
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_title_text_size).dpToSp(),
            letterSpacing = (-0.01f).dp.dpToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // ノート（ジャンルorキャンペーン）
        if (noteText != null || genreName != null) {
            // The campaign description takes priority over the genre name, and the colour shows
            // which one is in use. For example, with noteText null and genreName present, the
            // genre is shown in MangaText_04. With noteText present, noteText is shown in
            // MangaText_14 whatever the genre is.
            CatchCopyText(
                modifier = Modifier.constrainAs(noteTextRef) {
                    start.linkTo(catchCopyTextRef.start)
                    top.linkTo(titleTextRef.bottom)
                },
                noteText = noteText ?: genreName,
                noteTextColor = if (noteText != null) {
                    MangaText_14
                } else {
                    MangaText_04
                }
            )
        }
    }
}

/**
 * Entry point for one card. It reads the device type from the context, selects a thumbnail from
 * the item's thumbnail list, and derives the thumbnail width before delegating to CatchCopyItem.
 */
@Composable
fun PickUpCatchCopyLayout(
    modifier: Modifier,
    componentItem: HomeRecommendComponentItem.PickUpCatchCopy,
    onPickUpCatchCopyItemClick: RecommendClickAction
) {
    val context = LocalContext.current
    val isTablet = context.isTablet()
    val thumbnail = ProductThumbnailUtil.selectThumbnail(context, componentItem.item.thumbnails)

    val thumbnailWidth = if (isTablet) {
        dimensionResource(id = R.dimen.recommend_home_pick_up_catch_copy_tablet_thumbnail_width)
    } else {
        // On phones the thumbnail takes one column's width of a grid spanning the screen. Both
        // side margins and the gaps between columns are removed first. For example, with a 1080px
        // screen, a 48px margin, a 24px gap and 3 columns: (1080 − 96 − 48) / 3 = 312px, which is
        // then converted to dp.
        val margin = with(LocalDensity.current) { dimensionResource(R.dimen.recommend_home_component_side_margin_parent).toPx() }
        val itemSpace = with(LocalDensity.current) { dimensionResource(R.dimen.home_recommend_item_space_compose).toPx() }
        val columnCount = integerResource(R.integer.home_recommend_item_span_count)
        with(LocalDensity.current) {
            (((WindowUtils.getScreenWidth(context) - (margin * 2) - (columnCount - 1) * itemSpace) / columnCount)).toDp()
        }
    }

    // The caller's modifier is kept only on tablets; phones start from a bare Modifier and drop
    // it.
    val componentModifier = if (isTablet) modifier else Modifier
    CatchCopyItem(
        modifier = componentModifier,
        isTablet = isTablet,
        thumbnail = thumbnail,
        catchCopyText = componentItem.catchCopy,
        titleText = componentItem.item.title,
        genreName = componentItem.item.genreName,
        noteText = componentItem.item.campaignDescription,
        thumbnailWidth = thumbnailWidth,
        onClick = onPickUpCatchCopyItemClick
    )
}
