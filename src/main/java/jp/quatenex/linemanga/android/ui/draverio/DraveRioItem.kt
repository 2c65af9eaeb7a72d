/*
 * Defines the list item types, and each type answers the DiffItem identity and content checks
 * against another item. Any pair of different subtypes is never the same item. A toon is the same
 * item when the ids match, and it has the same content only when every field matches.
 */
package jp.quatenex.linemanga.android.ui.draverio

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

sealed class DraveRioItem : DiffItem<DraveRioItem> {

    data class DraveRioToon(
        val id: String,
        val thumbnailUrl: String?,
        val thumbnailBackground: String?,
        @DrawableRes
        val thumbnailBadge: Int?,
        val title: String?,
        @DrawableRes
        val titleBadge: Int?,
        val genre: String?,
        val campaignText: String?,
        val isOriginal: Boolean,
        val topPadding: Int?,
    ) : DraveRioItem() {
        override fun areContentsTheSame(newItem: DraveRioItem): Boolean {
            return if (newItem is DraveRioToon) {
                this == newItem
            } else {
                false
            }
        }

        override fun areItemsTheSame(newItem: DraveRioItem): Boolean {
            return if (newItem is DraveRioToon) {
                this.id == newItem.id
            } else {
                false
            }
        }
    }

    data class DraveRioSorting(
        val gender: DraveRioGender,
        val completionSorting: CompletionSorting,
        val isSubscriptionFirst: Boolean,
    ) : DraveRioItem() {

        /**
         * All fields must be equal, so changing the gender, the sort or the subscription flag
         * makes the header count as a new item rather than an update of the old one.
         */
        override fun areItemsTheSame(newItem: DraveRioItem): Boolean {
            return if (newItem is DraveRioSorting) {
                this == newItem
            } else {
                false
            }
        }

        enum class SortType {
            POPULARITY,
            POPULARITY_MALE,
            POPULARITY_FEMALE,
            RECENT_COMPLETE,
        }
    }
}
