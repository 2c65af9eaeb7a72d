/*
 * Draws a tappable campaign banner for the product detail list. It is a full-width rounded box
 * tinted with the campaign's background color, holding a network image at a fixed height. A tap
 * passes the integrated campaign to onClick, not the image campaign that supplies the color and
 * URL.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource

import jp.quatenex.linemanga.android.data.ImageCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
internal fun LazyItemScope.ProductDetailImageCampaignItem(
    campaign: ImageCampaign,
    onClick: (IntegratedProductCampaign) -> Unit,
    integratedCampaign: IntegratedProductCampaign
) {
    // The color string is parsed into an Int, and Color(Int) below reads that Int as packed ARGB;
    // 0 is passed to ThumbnailUtils along with the string.
    val backgroundColor = ThumbnailUtils.parseColorOrDefault(
        0,
        campaign.backgroundColor
    )
    // Clip comes before background, so the fill is drawn inside the rounded corners rather than as
    // a plain rectangle.
    val modifier = Modifier
        .clip(
            RoundedCornerShape(
                dimensionResource(id = R.dimen.product_campaign_bg_radius)
            )
        )
        .background(Color(backgroundColor))
        .fillMaxWidth()
    Box(
        modifier = modifier.debouncingOnClick({ onClick(integratedCampaign) }, true),
        contentAlignment = Alignment.TopStart
    ) {
        // FillHeight scales the image to the fixed resource height and lets its width follow the
        // aspect ratio; align(Center) overrides the box's TopStart alignment.
        NetworkImage(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.product_campaign_layout_height))
                .align(Alignment.Center),
            url = campaign.imageUrl,
            contentScale = ContentScale.FillHeight,
        )
    }
}
