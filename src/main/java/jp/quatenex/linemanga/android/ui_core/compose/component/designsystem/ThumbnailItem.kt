// Design-system pieces under the names the screens call: a book cover from a URL, and the title/date description block.
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A book cover loaded from url, sized by the caller's modifier; imageRes is the placeholder. */
@Composable
fun ThumbnailItem(
    url: String?,
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int? = null,
) {
    Box(modifier) {
        bookThumbnailFromUrl(url, imageRes)
    }
}

/** Title with an optional badge over a one-line date; the date is highlighted for new items. */
@Composable
fun descriptionSet(
    title: String,
    @DrawableRes titleResId: Int?,
    date: String?,
    isNew: Boolean,
    modifier: Modifier = Modifier,
) = DescriptionSet(
    modifier = modifier,
    title = title,
    badgeRes = titleResId,
    subtitle = date,
    isHighlighted = isNew,
)
