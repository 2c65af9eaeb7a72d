/*
 * Parcelable pair of positions whose data-class equality lets it serve as a key.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListItemImpKey(
    val componentItemPosition: Int,
    val itemPosition: Int,
) : Parcelable
