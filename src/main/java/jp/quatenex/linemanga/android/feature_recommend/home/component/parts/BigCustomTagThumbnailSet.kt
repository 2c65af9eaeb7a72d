/*
 * Builds a big custom-tag item as a thumbnail stacked over its title and subtitle text. Both parts
 * are held to the same thumbnailWidth, so the text lines up with the image and is cut at its
 * width. The badge and original-mark options go to BigThumbnail, while title, icon, subtitle and
 * highlighting go to BigCustomTagDescriptionSet.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Thumbnails

@Composable
@JvmName("BigCustomTagThumbnailSet")
fun BigCustomTagThumbnailSet(
    modifier: Modifier,
    title:String,
    icon:Int?,
    subtitle:String?,
    badgeRes: Int?,
    highlighted:Boolean,
    showOriginalBadge:Boolean,
    thumbnails: Thumbnails,
    thumbnailWidth: Dp,
    @ColorInt tintColor: Int?
){
    // Modifiers apply outermost first, so the 10dp bottom padding wraps the caller's modifier,
    // which then sizes the content inside that padding.
    Column(
        modifier=Modifier.padding(bottom=10.dp).wrapContentSize().then(modifier),
        verticalArrangement= Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        //サムネイル
        BigThumbnail(
            modifier = Modifier.width(thumbnailWidth),
            thumbnails = thumbnails,
            badgeRes = badgeRes,
            fallbackRes = null,
            isOriginal = showOriginalBadge
        )
        // A fixed 8dp gap separates the thumbnail from the title row.
        Spacer(modifier = Modifier.height(8.dp))
        //タイトル、サブタイトル
        BigCustomTagDescriptionSet(
            modifier=Modifier.width(thumbnailWidth),
            title=title,
            icon=icon,
            subtitle=subtitle,
            highlighted=highlighted
        )
    }
}
