/*
 * Draws a one-line section header: a fixed 42dp background strip holding a title row whose height
 * and text size come from dimension resources, with a chevron pinned to the row's end. The outer
 * composable owns the background and strip size, while the caller's modifier reaches only the
 * inner title row. On tablets the horizontal margin widens, and the chevron's width and padding
 * and the text's start padding change with it.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * The Column builds its own modifier chain, so any padding or click handling passed in applies to
 * the title row inside the 42dp strip, not to the strip itself.
 */
@Composable
fun ActivityTypeCustomTagHeader(title: String, modifier: Modifier) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .height(42.dp)
            .background(MangaBg_01_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActivityTypeCustomTagSectionTitle(
            title = title,
            modifier = modifier
        )
    }
}

/**
 * The text fills the whole row and the chevron is constrained to the row's end over the same area,
 * so the text's end padding is what keeps the two apart.
 */
@Composable
fun ActivityTypeCustomTagSectionTitle(title: String, modifier: Modifier) {
    val textSize = dimensionResource(id = R.dimen.activity_type_custom_tag_text_size)
    val constraintLayoutHeight = dimensionResource(id = R.dimen.activity_type_custom_tag_title_height)
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(constraintLayoutHeight)
    ) {
        val (arrow) = createRefs()
        val context = LocalContext.current
        // One value serves as both the title's start inset and the chevron's end inset, so both
        // edges move in together on tablets.
        val treansparentMargin =
            if (context.isTablet()) 36.dp else 18.dp
        // The width grows with the margin so the icon keeps the same space: on a phone 50dp minus
        // paddings of 18 and 18 leaves 14dp, and on a tablet 68dp minus 18 and 36 also leaves
        // 14dp.
        Image(
            painter = painterResource(id = CoreR.drawable.icon_chevron),
            modifier = Modifier
                .constrainAs(arrow) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .width(32.dp + treansparentMargin)
                .fillMaxHeight()
                .padding(
                    start = 18.dp,
                    top = 16.dp,
                    end = treansparentMargin,
                    bottom = 12.dp
                ),
            contentDescription = ""
        )
        // In both cases the icon area begins 50dp from the row's end, matching this 50dp end
        // padding. A long title stays on one line and ends in an ellipsis.
        LMText(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = treansparentMargin,
                    top = 9.dp,
                    end = 50.dp,
                    bottom = 11.dp
                ),
            text = title,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = MangaText_07,
                fontSize = textSize.dpToSp(),
                fontWeight = FontWeight(600)
            )
        )
    }
}
