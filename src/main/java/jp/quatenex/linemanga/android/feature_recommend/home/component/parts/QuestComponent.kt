/*
 * Draws a full-width, tappable quest banner: an icon, the given quest text and a chevron in one
 * row inside a bordered, tinted box. The outer Box adds space above and below the banner. The
 * inner ConstraintLayout sets the banner's height and sends taps to onQuestClick through
 * debouncingOnClick. Its five children form one packed horizontal chain, so they are centered as a
 * group, with 4dp spacers on either side of the text.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_45
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun QuestComponent(
    questText: String,
    onQuestClick: () -> Unit,
) {
    // The outer Box holds only the top and bottom margins, so those gaps lie outside the border
    // and outside the tappable area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.home_recommend_quest_component_padding_top))
            .padding(bottom = 10.dp),
    ) {
        // Modifier order matters here. Border, background and the click handler come before the
        // inner padding, so the whole fixed-height box is drawn and tappable. The vertical padding
        // only narrows the strip in which the children are centered.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.home_recommend_quest_component_inner_box_height))
                .border(0.5.dp, MangaLine_04)
                .background(MangaBg_45)
                .debouncingOnClick(onClick = onQuestClick, enabled = true)
                .padding(
                    vertical = dimensionResource(R.dimen.home_recommend_quest_component_inner_padding_vertical),
                ),
        ) {
            // There is one reference per child, and each must be bound with constrainAs below.
            val (ivIcon, tvText, iconMore, spaceStart, spaceEnd) = createRefs()
            // Packed style places the five elements side by side with no extra space and centers
            // the group between the parent's start and end. With short text, the icon, text and
            // chevron gather in the middle instead of spreading to the edges. Each member's start
            // and end links below point at its neighbours in this same order.
            createHorizontalChain(
                ivIcon,
                spaceStart,
                tvText,
                spaceEnd,
                iconMore,
                chainStyle = ChainStyle.Packed,
            )

            Image(
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.home_recommend_quest_icon_size_width),
                        dimensionResource(R.dimen.home_recommend_quest_icon_size_height),
                    )
                    .constrainAs(ivIcon) {
                        // The icon is the head of the chain, linked to the parent's start. Its top
                        // and bottom links center it vertically within the padded height.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(spaceStart.start)
                    },
                contentScale = ContentScale.Fit,
                painter = painterResource(id = R.drawable.ic_quest),
                contentDescription = null,
            )

            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .constrainAs(spaceStart) {
                        // The spacer has only a width, so horizontal links are enough to place it
                        // in the chain.
                        start.linkTo(ivIcon.end)
                        end.linkTo(tvText.start)
                    },
            )

            LMText(
                text = questText,
                modifier = Modifier.constrainAs(tvText) {
                    // The text is centered vertically like both images. It keeps its natural
                    // width, so the text length decides how wide the centered group is.
                    start.linkTo(spaceStart.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(spaceEnd.start)
                },
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.home_recommend_quest_periodic_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
            )

            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .constrainAs(spaceEnd) {
                        start.linkTo(tvText.end)
                        end.linkTo(iconMore.start)
                    },
            )

            Image(
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.home_recommend_quest_more_button_icon_width),
                        dimensionResource(R.dimen.home_recommend_quest_more_button_icon_height),
                    )
                    .constrainAs(iconMore) {
                        // The chevron is the tail of the chain. Its end links to the parent's end,
                        // which closes the chain. Both images have a null contentDescription, so
                        // accessibility services skip them as decorative.
                        start.linkTo(spaceEnd.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                contentScale = ContentScale.Fit,
                painter = painterResource(id = R.drawable.icon_chevron),
                contentDescription = null,
            )
        }
    }
}
