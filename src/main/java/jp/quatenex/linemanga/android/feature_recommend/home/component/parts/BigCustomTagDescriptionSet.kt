/*
 * Renders the text block of a big custom-tag item: a row holding an optional badge image and a
 * one-line title, with a one-line subtitle beneath it. BigCustomTagDescriptionSet owns the column
 * and the subtitle styling. It hands icon and title unchanged to BigCustomTagBookTitle, which lays
 * out the badge-and-title row.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The caller's modifier is applied only to the outer column. The highlighted flag changes only the
 * subtitle color; the title color stays fixed.
 */
@Composable
fun BigCustomTagDescriptionSet(
   modifier: Modifier= Modifier,
   title:String,
   icon: Int?,
   subtitle:String?,
   highlighted: Boolean
){
    Column(
        modifier=modifier,
        verticalArrangement= Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        BigCustomTagBookTitle(
            icon = icon,
            title=title
        )
        // A null subtitle is passed on as empty text rather than leaving out the LMText call. The
        // font size comes from a dimension resource converted to sp by dpToSp.
        LMText(
            text = subtitle ?: "",
            color = when(highlighted){
                // Highlighted subtitles use MangaText_14; the rest use surfaceColor.
                true->MangaText_14
                false->surfaceColor
            },
            fontSize= dpToSp(dimensionResource(R.dimen.home_recommend_item_subtitle_size)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}

/**
 * 作品タイトルとバッジ
 *
 */
@Composable
internal fun BigCustomTagBookTitle(
    @DrawableRes icon: Int?,
    title: String,
    modifier: Modifier= Modifier,
){
    // The row always fills the width its parent offers, and the badge and title are centered
    // vertically against each other.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        //バッジ
        if(icon!=null&&icon!=0){
            // The badge is drawn only for a non-null, non-zero id, because 0 is never a valid
            // Android resource id.
            val painter=painterResource(icon)
            // The ratio is the drawable's intrinsic width over its height, so the badge keeps its
            // shape at the fixed badge height. For example, a 40×20 drawable gives 2.0, so at a
            // 16dp height it is drawn 32dp wide.
            val aspectRatio=painter.intrinsicSize.width /  painter.intrinsicSize.height
            // FillBounds stretches the painter to exactly the height×ratio box, which already
            // matches its own proportions.
            Image(
               painter=painter,
               contentDescription = "",
               modifier=
               Modifier
                   .height(dimensionResource(R.dimen.ranking_grid_item_update_badge_size))
                   .aspectRatio(aspectRatio),
               contentScale = ContentScale.FillBounds
            )
            // The gap is added only together with the badge, so a title without a badge starts at
            // the row's start edge.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.ranking_grid_item_title_and_badge_margin)))
        }
        //タイトル
        LMText(
            text=title,
            modifier=Modifier.wrapContentSize(),
            color= MangaText_07,
            fontSize= dpToSp(dimensionResource(R.dimen.home_recommend_item_title_size)),
            textAlign = TextAlign.Start,
            maxLines=1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
