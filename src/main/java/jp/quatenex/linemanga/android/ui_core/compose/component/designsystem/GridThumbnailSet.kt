/*
 * Lays out a grid cell as a column: a thumbnail image on top, a 3 dp gap, then a description block
 * with the title, an optional badge and a subtitle. Two variants share this layout. One loads the
 * thumbnail from a single URL string. The other takes a Thumbnails value and passes its click
 * handler to the description's option menu.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Thumbnails

@Composable
fun GridThumbnailSet(
    modifier: Modifier,
    title: String,
    badgeResId: Int? = null,
    subtitle: String?,
    freeMarkRes: Int? = null,
    isSubtitleHighlighted: Boolean = false,
    showOriginal: Boolean = false,
    thumbnailUrl: String?,
    @ColorInt tintColor: Int? = null,
) {
    // The 9 dp bottom padding and full width come first, so the caller's modifier is applied
    // inside them: a background or size set by the caller does not reach into the bottom padding.
    Column(
        modifier = Modifier
            .padding(bottom = 9.dp)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image comes from the URL alone, since imageRes is passed as null.
        thumbnailWithUrl(
            modifier = Modifier,
            url = thumbnailUrl,
            freeMarkRes = freeMarkRes,
            imageRes = null,
            showOriginal = showOriginal
        )

        Spacer(modifier = Modifier.height(3.dp))

        DescriptionSet(
            title = title,
            badgeRes = badgeResId,
            subtitle = subtitle,
            isHighlighted = isSubtitleHighlighted
        )
    }
}

@Composable
fun GridThumbnailSetWithThumbnails(
    modifier: Modifier,
    title: String,
    badgeResId: Int? = null,
    subtitle: String?,
    freeMarkRes: Int? = null,
    isSubtitleHighlighted: Boolean = false,
    showOriginal: Boolean = false,
    thumbnails: Thumbnails,
    @ColorInt tintColor: Int? = null,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .padding(bottom = 9.dp)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        thumbnailFromThumbnails(
            thumbnails = thumbnails,
            freeMarkRes = freeMarkRes,
            showOriginal = showOriginal
        )
        Spacer(modifier = Modifier.height(3.dp))
        // The onClick given to this composable goes to the description's option menu, not to the
        // thumbnail. A null onClick is passed on as it is.
        DescriptionSet(
            title = title,
            badgeRes = badgeResId,
            subtitle = subtitle,
            isHighlighted = isSubtitleHighlighted,
            onOptionMenuClick = onClick
        )
    }
}
