/*
 * Builds the footer shown under the product detail episode list in Jetpack Compose.
 * ProductDetailFooter turns the footer model into a one-line notice (the zero pass end date or the
 * permit end date, joined with the periodic description). It then stacks the all-episodes button,
 * the bulk purchase button and that notice, followed by an optional thick divider and a bottom
 * gap. When a campaign is present, GarriFenButton uses a custom Layout to float RewardCoinBalloon
 * over the top of the bulk purchase button. Both buttons pass the product id upward through
 * debounced clicks.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Date
import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_36
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_11
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Draws a full-width bordered button. isPeriodic chooses both the top margin dimen and the label
 * string, and count is formatted into whichever label is chosen. The bottom gap comes from one
 * dimen in both modes.
 */
@Composable
fun AllEpisodeButton(isPeriodic: Boolean, onClick: () -> Unit, count: Int ) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if(isPeriodic) {
            Spacer(
                modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_more_all_episodes_top_margin_periodic)),
            )
        }
        else {
            Spacer(
                modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_more_all_episodes_top_margin_store)),
            )
        }

        // The border is applied before clip and background, so the clip only shapes the fill and
        // the content. Both use the same 2dp corner shape, so the outline and the fill line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = dimensionResource(R.dimen.product_detail_list_more_button_height))
                .border(
                    width = 0.5.dp,
                    brush = SolidColor(MangaLine_11),
                    shape = RoundedCornerShape(2.dp)
                )
                .clip(RoundedCornerShape(2.dp))
                .background(MangaBg_36)
                .debouncingOnClick(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LMText(
                text = if(isPeriodic) stringResource(R.string.periodic_detail_title, count) else stringResource(R.string.product_detail_total_store_books, count),
                color = MangaText_07,
                fontSize = dimensionResource(id = R.dimen.product_detail_list_more_all_episodes_text_size).dpToSp(),
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.width(6.dp))
            // The icon's height is set from the label's text size dimen, and FillHeight scales its
            // width to match, so the arrow stays in proportion to the text.
            Image(
                painter = painterResource(id = R.drawable.icon_total_episode_button),
                modifier = Modifier.height(dimensionResource(R.dimen.product_detail_list_more_all_episodes_text_size)),
                contentScale = ContentScale.FillHeight,
                contentDescription = null
            )
        }

        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_more_all_episodes_bottom_margin_periodic)),
        )
    }
}

/**
 * Draws the bulk purchase button and, when promotionCampaignInfo is non-null, a reward balloon
 * centred above it. The impression callback runs each time this composable enters composition.
 */
@Composable
fun GarriFenButton(promotionCampaignInfo: PromotionCampaignInfo?, onGarriFenImpEvent: ()->Unit, onGarriFenClick: ()->Unit) {
    // This is the height of the balloon's arrow image, the same dimen RewardCoinBalloon uses. The
    // arrow's overlap with the button is worked out from it.
    val bottomSize = dimensionResource(id = R.dimen.integrated_book_all_list_bulk_purchase_reward_coin_balloon_bottom_size)

    // The measure policy reads the children by position: index 0 is the button column and index 1
    // is the balloon. Reordering the content block would swap their roles.
    Layout(
        content = {
            // 一括購入 (コイン)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = dimensionResource(R.dimen.product_detail_list_more_button_height))
                        .clip(RoundedCornerShape(2.dp))
                        .background(MangaBg_09)
                        .debouncingOnClick(onClick = onGarriFenClick),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_detail_list_store_coin),
                        modifier = Modifier.height(dimensionResource(R.dimen.product_detail_list_more_bulk_purchase_text_size)),
                        contentDescription = null,
                        contentScale = ContentScale.FillHeight
                    )

                    Spacer(modifier = Modifier.width(2.dp))
                    LMText(
                        text = stringResource(R.string.bulk_purchase),
                        color = MangaText_01,
                        fontSize = dimensionResource(R.dimen.product_detail_list_more_bulk_purchase_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // 還元バルーン
            RewardCoinBalloon(modifier = Modifier)
        },
        measurePolicy = { measurables, constraints ->
            val garriFenBtnPlaceable = measurables[0].measure(constraints)
            val rewardCoinBalloonPlaceable =
                measurables[1].measure(constraints)
            val offsetYSize = if (promotionCampaignInfo != null) {
                // Pushes the button down by half the balloon's height minus half the arrow's
                // height. For example, a 40px balloon with an 8px arrow gives 20 - 4 = 16. The
                // button is then placed at y = 16, and the layout's height becomes the button's
                // height plus 16.
                rewardCoinBalloonPlaceable.measuredHeight / 2 - bottomSize.roundToPx() / 2
            } else {
                // With no campaign there is no offset. The balloon is still measured but never
                // placed, so it is neither drawn nor given space.
                0.dp.roundToPx()
            }
            val layoutHeight = garriFenBtnPlaceable.measuredHeight + offsetYSize

            layout(constraints.maxWidth, layoutHeight) {
                // The button is placed before the balloon, so the balloon draws on top of the
                // button where they overlap.
                garriFenBtnPlaceable.placeRelative(0, offsetYSize)
                if (promotionCampaignInfo != null) {
                    // Centres the balloon horizontally across the full available width and pins it
                    // to the top of the layout.
                    rewardCoinBalloonPlaceable.placeRelative(
                        (constraints.maxWidth - rewardCoinBalloonPlaceable.width) / 2,
                        0
                    )
                }
            }
        }
    )

    // Keyed on Unit, so it runs once per entry into composition and not on recomposition. It runs
    // whether or not a campaign is present.
    LaunchedEffect(key1 = Unit) {
        onGarriFenImpEvent.invoke()
    }
}

/**
 * Shows the notice as one centred line, cut off with an ellipsis when it is too long.
 */
@Composable
fun EpisodeInfo(text: String){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_more_episode_info_top_margin)),
        )
        LMText(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = MangaText_04,
            fontSize = dimensionResource(id = R.dimen.product_detail_list_more_episode_info_text_size).dpToSp(),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Builds the footer from the model and reports clicks with uiModel.productId. topMarginDp only
 * shifts the divider down.
 */
@Composable
fun ProductDetailFooter(
    topMarginDp: Float,
    uiModel: IntegratedProductDetailEpisodeListFooter,
    promotionCampaignInfo: PromotionCampaignInfo?,
    onGarriFenImpEvent: ()->Unit,
    onAllEpisodeClick: (bid: String)->Unit,
    onGarriFenClick: (garriFenTypeKey: String)->Unit,
) {

    val context = LocalContext.current

    // 0pass, 作品説明文章
    var episodeInfo = when {
        // The zero pass message takes priority over the permit message; when neither applies, the
        // notice starts out empty.
        uiModel.canUseZeroPass() -> {
            stringResource(
                id = R.string.zero_pass_periodic_detail_limitation,
                DateFormatUtils.formatYMDShort(context, uiModel.zeroPassEndAt)
            )
        }
        uiModel.hasPermit() -> {
            // The permit end time is treated as seconds and multiplied by 1000L to get the
            // milliseconds Date expects. For example, 86_400 becomes 86_400_000. The Long literal
            // keeps the product in Long.
            val endDateMsec = uiModel.permitEndOfLastVolume * 1000L
            stringResource(
                R.string.distribute_duration_limitation,
                DateFormatUtils.formatYMDShort(context, Date(endDateMsec))
            )
        }
        else -> ""
    }

    // Joins the pieces that are present. Both present gives "notice・description", either one alone
    // is used as is, and neither gives an empty string.
    episodeInfo = if(episodeInfo.isNotEmpty() && uiModel.periodicDescription.isNullOrEmpty().not()){
        "$episodeInfo・${uiModel.periodicDescription}"
    }
    else if(episodeInfo.isNotEmpty()){
        episodeInfo
    }
    else if(uiModel.periodicDescription.isNullOrEmpty().not()){
        // The surrounding check already guarantees a non-empty value; the elvis only satisfies the
        // nullable type.
        uiModel.periodicDescription ?: ""
    }
    else {
        ""
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 全話ボタン, 一括購入ボタン, 作品説明文章
        if(uiModel.isVisibleAllEpisodeButton || uiModel.isVisibleGarriFenButton)
        {
            if(uiModel.isVisibleAllEpisodeButton ){
                AllEpisodeButton(uiModel.isPeriodic,
                    { onAllEpisodeClick(uiModel.productId) },
                    uiModel.displayBookTotalCount)
            }

            if(uiModel.isVisibleGarriFenButton){
                // With a campaign, GarriFenButton makes its own room for the balloon, so this
                // extra gap is added only when there is no campaign.
                if(promotionCampaignInfo == null){
                    // Without a campaign, this gap is the difference between the two bulk purchase
                    // margin dimens. With a campaign, the balloon offset inside GarriFenButton
                    // provides the spacing instead.
                    Spacer(modifier = Modifier.height(
                        dimensionResource(id = R.dimen.product_detail_list_more_button_bulk_purchase_margin_top) - dimensionResource(
                                        id = R.dimen.product_detail_list_more_button_bulk_purchase_gone_margin_top)))
                }

                // The click lambda is passed positionally as the last argument, so onGarriFenClick
                // receives the product id.
                GarriFenButton(promotionCampaignInfo,
                    onGarriFenImpEvent = onGarriFenImpEvent,
                    { onGarriFenClick(uiModel.productId) })
            }

            if(episodeInfo.isNotEmpty()){
                EpisodeInfo(text = episodeInfo)
            }

            Spacer(
                modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_more_margin_top)),
            )
        }

        // Hides the divider only when lastItemDimmed is true and the two buttons are not both
        // visible. When lastItemDimmed is false, or both buttons are visible, the divider is
        // drawn.
        if ((uiModel.lastItemDimmed &&
                    (uiModel.isVisibleAllEpisodeButton && uiModel.isVisibleGarriFenButton).not()).not()) {
            /**
             * 下線
             */
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // Makes the divider's slot taller by topMarginDp and draws the divider at
                        // that offset, so the margin acts as empty space above it. For example,
                        // 8dp at density 2 adds 16px.
                        layout(placeable.width, placeable.height + topMarginDp.dp.roundToPx()) {
                            placeable.placeRelative(0, topMarginDp.dp.roundToPx())
                        }
                    },
                color = MangaBg_03,
                thickness = 5.dp
            )
        }

        // This bottom gap is always added, even when the buttons and the divider are both absent.
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_more_margin_bottom)),
        )
    }
}

/**
 * Draws a rounded pill of text with an arrow image centred below it. The full column height is
 * what GarriFenButton measures to compute its offset.
 */
@Composable
fun RewardCoinBalloon(modifier: Modifier){

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This padding is applied only on the left and right of the pill, so its height stays
        // fixed by the background height dimen.
        val padding = dimensionResource(id = R.dimen.product_detail_balloon_content_side_margin)

        Box(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.product_detail_balloon_bg_height))
                .background(
                    MangaBg_19,
                    RoundedCornerShape(dimensionResource(id = R.dimen.integrated_book_all_list_bulk_purchase_reward_coin_balloon_radius))
                )
                .padding(start = padding, end = padding),
            contentAlignment = Alignment.Center
        ) {
            // A 1dp bottom padding lifts the text slightly within the centred pill.
            LMText(
                text = stringResource(R.string.pay_back_coin_in_store_list_for_bulk_purchase),
                modifier = Modifier.padding(bottom = 1.dp),
                color = MangaText_12,
                fontSize = dimensionResource(id = R.dimen.integrated_book_all_list_bulk_purchase_reward_coin_balloon_text_size).dpToSp(),
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * 吹き出しの矢印
         */
        Image(
            painter = painterResource(id = R.drawable.periodic_coin_back_balloon_tri_red),
            modifier = Modifier.height(dimensionResource(id = R.dimen.integrated_book_all_list_bulk_purchase_reward_coin_balloon_bottom_size)),
            contentScale = ContentScale.FillHeight,
            contentDescription = null
        )
    }
}
