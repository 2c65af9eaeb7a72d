/*
 * Builds one grid cell: a thumbnail taken from a Thumbnails value, a 3dp gap, and then the
 * gift-ticket title and subtitle block. Unless the caller overrides them, the badge is shown, the
 * description is not highlighted, and showOriginal is false.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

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
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.thumbnailFromThumbnails

@Composable
fun GridThumbnailGiftTicketSet(
    modifier: Modifier,
    title: String,
    count: Int,
    showIcon: Boolean = true,
    description: String?,
    placeholderRes: Int?,
    highlighted: Boolean = false,
    showOriginal: Boolean = false,
    thumbnails: Thumbnails,
    @ColorInt tint: Int? = null,
) {
    // The 9dp bottom padding and full width come before the caller's modifier in the chain, so the
    // caller's settings are added after these defaults.
    Column(
        modifier = Modifier.padding(bottom = 9.dp)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // freeMarkRes is passed as null, so this cell asks the thumbnail for no free mark.
        thumbnailFromThumbnails(
            thumbnails = thumbnails,
            freeMarkRes = null,
            showOriginal = showOriginal
        )
        Spacer(modifier = Modifier.height(3.dp))
        // A plain Modifier is passed here, so the text block gets no sizing beyond what the Column
        // gives it.
        GiftTicketDescriptionSet(
            modifier = Modifier,
            title = title,
            count = count,
            description = description,
            highlighted = highlighted,
            showIcon = showIcon
        )
    }
}
