/*
 * Closed set of thumbnail batch variants: none, a rank number, or a drawable resource id, all
 * marked immutable for Compose.
 */
package jp.quatenex.linemanga.android.data

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
sealed class ListItemBookThumbnailBatch() {
    data object Nothing : ListItemBookThumbnailBatch()
    data class Ranking(val rank: Int) : ListItemBookThumbnailBatch()
    data class BenefitIcon(@DrawableRes val drawableId: Int) : ListItemBookThumbnailBatch()
}
