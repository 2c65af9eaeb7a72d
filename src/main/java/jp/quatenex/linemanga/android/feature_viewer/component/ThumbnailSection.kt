/*
 * Builds one tappable product card: a coloured column holding the cover thumbnail, a title line
 * and a subtitle line, separated by fixed spacers. A tap anywhere on the column goes through
 * debouncingOnClick and passes the same product back through onClickProductThumbnail. The
 * product's fields are mapped onto the thumbnail call. Its benefit icon becomes the free-mark
 * drawable, and a thumbnailBelt equal to ORIGINAL turns on the original badge.
 */
package jp.quatenex.linemanga.android.feature_viewer.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.ui_core.compose.colors.highlightedSubtitleColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.sectionBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.subtitleColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.titleColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

@Composable
fun thumbnailSection(
    modifier: Modifier,
    product: RecommendPopupViewerProduct,
    onClickProductThumbnail: (product: RecommendPopupViewerProduct) -> Unit,
) {
    // Background and click handling come before the caller's modifier in the chain. Any padding
    // the caller adds therefore lies inside the coloured, clickable area.
    Column(
        modifier = Modifier
            .background(sectionBackground)
            .debouncingOnClick(
                onClick = { onClickProductThumbnail(product) },
                enabled = true
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This one value sets the top spacer height and the horizontal padding of both text lines,
        // so changing it moves all three.
        val horizontalMargin = 18f
        Spacer(Modifier.height(horizontalMargin.dp))

        // The fixed 74 by 105 dp size reaches the thumbnail Box after its border, so the border
        // outlines exactly that area. extraIcon is passed as null.
        thumbnail(
            modifier = Modifier
                .height(105.dp)
                .width(74.dp),
            thumbnails = product.thumbnails,
            freeMarkIcon = product.benefitIcon.benefitIconToDrawable(),
            extraIcon = null,
            isOriginal = product.thumbnailBelt == ThumbnailBelt.ORIGINAL
        )

        // The vertical gaps are 18 dp above the cover, 8 dp between the cover and the title, and 9
        // dp below the subtitle.
        Spacer(Modifier.height(8.dp))

        //Title
        LMText(
            text = product.titleText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalMargin.dp),
            color = titleColor,
            fontSize = dpToSp(13.dp),
            textAlign = TextAlign.Center,
            lineHeight = dpToSp(20.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        //SubTitleText
        LMText(
            text = product.subTitleText,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(horizontal = horizontalMargin.dp),
            color = if (product.isSubtitleHighlighted) highlightedSubtitleColor else subtitleColor,
            fontSize = dpToSp(10.dp),
            textAlign = TextAlign.Center,
            lineHeight = dpToSp(15.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Both text lines are capped at one line with an ellipsis, so long text does not make the
        // card taller. The subtitle switches to the highlighted colour only when
        // isSubtitleHighlighted is true.
        Spacer(Modifier.height(9.dp))
    }
}
