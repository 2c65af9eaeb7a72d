/*
 * Draws a fixed-height card with a thumbnail on the left, a title of up to two lines to its right,
 * and a bottom row holding a count badge, a "view all" label and a chevron. ConstraintLayout ties
 * the title to the thumbnail's end and top edges. The bottom row takes the title's horizontal span
 * and sits on the thumbnail's bottom edge, so both text blocks stay within the thumbnail's
 * vertical extent. Card width switches on the tablet check; height and border are fixed.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_19
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.Thumbnail
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun SubscribedAuthorsCarouselSet(thumbnails: Thumbnails, title: String, bulletCount: String, modifier: Modifier) {
    ConstraintLayout(
        modifier = modifier
            // Wider card on tablets
            .width(if (LocalContext.current.isTablet()) 296.dp else 222.dp)
            .height(105.dp)
            .border(.5.dp, MangaLine_09, RoundedCornerShape(2.dp))
    ) {
        // These references exist only for the constraint blocks below and are not read anywhere
        // else.
        val (image, titleText, count) = createRefs()
        // Only the width is fixed here, so the Thumbnail's own height sets where the bottom row
        // lands. The third argument is passed positionally as null.
        Thumbnail(
            modifier = Modifier
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(titleText.start)
                }
                .width(74.dp),
            thumbnails = thumbnails,
            null,
        )
        LMText(
            text = title, modifier = Modifier
                .constrainAs(titleText) {
                    start.linkTo(image.end)
                    top.linkTo(image.top)
                    end.linkTo(parent.end)
                    // fillToConstraints gives the title the space between the thumbnail's end and
                    // the card's end, less 14dp padding on each side. On a phone that is 222 - 74
                    // - 28 = 120dp of text width, past which the two-line ellipsis applies.
                    width = Dimension.fillToConstraints
                }
                .padding(start = 14.dp, top = 17.dp, end = 14.dp), color = MangaText_07, fontSize = 13.dp.dpToSp(),
            letterSpacing = (-.03f).em, maxLines = 2, overflow = TextOverflow.Ellipsis,
        )

        Row(
            modifier = Modifier
                .constrainAs(count) {
                    // This reuses the title's horizontal bounds, and its 14dp side padding matches
                    // the title's. The 17dp bottom padding mirrors the title's 17dp top padding.
                    start.linkTo(titleText.start)
                    end.linkTo(titleText.end)
                    bottom.linkTo(image.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(start = 14.dp, end = 14.dp, bottom = 17.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The context is read here during composition because the drawBehind lambda runs in
            // the draw phase, where composition locals cannot be read.
            val context = LocalContext.current
            Row(
                modifier = Modifier
                    .height(14.dp)
                    // Bullet icon drawn as the background of the count label
                    .drawBehind {
                        // The drawable is looked up on every draw pass; if the lookup returns
                        // null, no background is drawn. Its bounds are the row's measured size, so
                        // the icon stretches to 14dp high and to the text width plus 10dp of
                        // padding.
                        ContextCompat.getDrawable(context, R.drawable.icon_title_bullet)?.let { drawable ->
                            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                            drawable.draw(drawContext.canvas.nativeCanvas)
                        }
                    }
                    .padding(start = 4.dp, end = 6.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // The count and the resource suffix are joined with no separator. The 0.5dp bottom
                // padding lifts the 8dp text slightly within the badge.
                LMText(
                    "${bulletCount}${stringResource(id = R.string.home_recommend_author_bullet)}",
                    modifier = Modifier.padding(bottom = .5.dp), color = MangaText_19, fontSize = 8.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                )
            }
            Row(
                modifier = Modifier.padding(start = 4.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                LMText(
                    stringResource(id = R.string.home_recommend_author_view_all), color = MangaText_07,
                    fontSize = 10.dp.dpToSp(), fontWeight = FontWeight.Bold
                )
                // The chevron has no content description, so accessibility services skip it and
                // only the label beside it is read.
                Image(
                    painterResource(id = R.drawable.icon_subscribed_author_chevron), contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .width(5.dp)
                        .height(8.dp),
                )
            }
        }
    }
}
