/*
 * Builds one grid cell of a remind recommendation: the book thumbnail on top, then a 3dp gap, then
 * the title, description and remind button from RemindDescriptionSet. Every content value is
 * passed straight through, and the subscribe state and click callback reach the button unchanged.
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
fun RemindGridThumbnailSet(
    modifier: Modifier,
    title: String,
    iconRes: Int?,
    description: String?,
    freeMarkRes: Int?,
    highlighted: Boolean,
    showOriginal: Boolean,
    thumbnails: Thumbnails,
    @ColorInt defaultBackgroundColor: Int? = null,
    subscribed: Boolean,
    onItemSubscribeClick: () -> Unit,
) {
    // The 9dp bottom padding and full width come first, and the caller's modifier is applied after
    // them with then, so the caller's modifiers act inside that padded, full-width box.
    Column(
        modifier = Modifier
            .padding(bottom = 9.dp)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        thumbnailFromThumbnails(
            thumbnails = thumbnails,
            freeMarkRes = freeMarkRes,
            showOriginal = showOriginal,
        )

        Spacer(modifier = Modifier.height(3.dp))

        // No modifier is passed here, so the description block uses its default Modifier, sized
        // only by its own content and the column's width.
        RemindDescriptionSet(
            title = title,
            iconRes = iconRes,
            description = description,
            highlighted = highlighted,
            subscribed = subscribed,
            onItemSubscribeClick = onItemSubscribeClick,
        )
    }
}
